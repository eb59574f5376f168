/*
 * Binds RechargeActivity's amount field, total label and pay button from a root view and routes
 * pay-button clicks to OnPay; unbind clears all of these again.
 */
package com.beltavo.zhyl.user.view.my.member;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;

public class RechargeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RechargeActivity target;

  private View tvPayView;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The single-argument form binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view has
    // another type.
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'OnPay'");
    tvPayView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap calls OnPay once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPay();
      }
    });
  }

  @Override
  public void unbind() {
    RechargeActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMoney = null;
    target.tvPayCount = null;

    tvPayView.setOnClickListener(null);
    tvPayView = null;

    super.unbind();
  }
}
