// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my.myWallet;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects eight views under source to ConsumptionDetailActivity: a RecyclerView, a
 * SwipeRefreshLayout, a RadioGroup, two RadioButtons and three TextViews. One of the TextViews,
 * tv_time, also calls timeClick() when tapped. The superclass binding runs first. unbind clears
 * all eight fields, removes the tv_time listener and then calls the superclass unbind.
 */
public class ConsumptionDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ConsumptionDetailActivity target;

  private View view2131296452;

  @UiThread
  public ConsumptionDetailActivity_ViewBinding(ConsumptionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumptionDetailActivity_ViewBinding(final ConsumptionDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookups run in order, so if several ids are missing the exception reports the first one
    // reached, here recycler_view.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.rgConsumption = Utils.findRequiredViewAsType(source, R.id.rg_consumption, "field 'rgConsumption'", RadioGroup.class);
    target.rbPay = Utils.findRequiredViewAsType(source, R.id.rb_pay, "field 'rbPay'", RadioButton.class);
    target.rbIncome = Utils.findRequiredViewAsType(source, R.id.rb_income, "field 'rbIncome'", RadioButton.class);
    // tv_time is the only view here that is both a field and a click target, so it alone needs the
    // stored view2131296452.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'timeClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // timeClick takes no argument; the tapped view p0 is not passed on.
        target.timeClick();
      }
    });
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsumptionDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.rgConsumption = null;
    target.rbPay = null;
    target.rbIncome = null;
    target.tvTime = null;
    target.tvInfo = null;
    target.tvAmount = null;

    // Detach before nulling; view2131296452 is non-null here because the constructor either set it
    // or threw.
    view2131296452.setOnClickListener(null);
    view2131296452 = null;

    super.unbind();
  }
}
