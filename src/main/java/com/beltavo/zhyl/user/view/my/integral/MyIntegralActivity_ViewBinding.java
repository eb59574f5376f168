// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my.integral;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MyIntegralActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MyIntegralActivity target;

  /**
   * These four views are held so that unbind can take their listeners off. In assignment order
   * they are tv_sign, ll_order, ll_recharge and ll_welfare_task.
   */
  private View view2131296525;

  private View view2131296526;

  private View view2131296527;

  private View view2131296528;

  @UiThread
  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Binds with the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The count texts are fields only; a missing id or a view that is not a TextView throws here.
    target.tvIntegralCount = Utils.findRequiredViewAsType(source, R.id.tv_integral_count, "field 'tvIntegralCount'", TextView.class);
    // tv_sign is both a field and a click target. It is found once, cast to TextView for tvSign,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'OnClick'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    view2131296525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click targets call OnClick with the clicked view, so the activity has to branch
        // on that view to know which one was tapped.
        target.OnClick(p0);
      }
    });
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
    // The order, recharge and welfare task layouts are click targets only, with no fields on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ll_order, "method 'OnClick'");
    view2131296526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_recharge, "method 'OnClick'");
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_welfare_task, "method 'OnClick'");
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws. Otherwise the five fields are nulled and all four listeners are
    // removed before the base class unbinds.
    MyIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvIntegralCount = null;
    target.tvSign = null;
    target.tvSignCount = null;

    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296526.setOnClickListener(null);
    view2131296526 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;

    super.unbind();
  }
}
