/*
 * Wires a PayPswDialog to its views with ButterKnife. The constructor looks up the payPsw field
 * and the OK and cancel buttons inside the given root view, and routes button clicks to the
 * dialog's onClickOk and onClickCancel. It keeps the button references so that unbind can detach
 * their listeners and drop every reference. Bind before use, and call unbind at most once.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.widget.PayPwdEditText;

public class PayPswDialog_ViewBinding implements Unbinder {
  private PayPswDialog target;

  private View view2131296342;

  private View view2131296319;

  @UiThread
  public PayPswDialog_ViewBinding(PayPswDialog target) {
    // Uses the dialog window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPswDialog_ViewBinding(final PayPswDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup: it fails if the layout lacks pay_psw or if the view is not a
    // PayPwdEditText.
    target.payPsw = Utils.findRequiredViewAsType(source, R.id.pay_psw, "field 'payPsw'", PayPwdEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickOk receives the clicked button, while onClickCancel takes no argument.
        target.onClickOk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPswDialog target = this.target;
    // Because target is cleared before anything else, a second unbind fails here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payPsw = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
