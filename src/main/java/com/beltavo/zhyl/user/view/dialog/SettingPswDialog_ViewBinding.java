/*
 * Connects SettingPswDialog's annotated view fields and click handlers to the views in its layout,
 * and removes those connections on unbind. The constructor looks up each view by id; the
 * findRequired calls throw if a view is missing. It routes btn_ok to onClickOk and btn_cancel to
 * onClickCancel through DebouncingOnClickListener. Both clicked views are kept in fields so unbind
 * can detach their listeners later.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.widget.PayPwdEditText;

public class SettingPswDialog_ViewBinding implements Unbinder {
  private SettingPswDialog target;

  private View view2131296342;

  private View view2131296319;

  @UiThread
  public SettingPswDialog_ViewBinding(SettingPswDialog target) {
    // Searches from the dialog's decor view, so the dialog's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPswDialog_ViewBinding(final SettingPswDialog target, View source) {
    this.target = target;

    target.payPsw = Utils.findRequiredViewAsType(source, R.id.pay_psw, "field 'payPsw'", PayPwdEditText.class);
    target.paySurePsw = Utils.findRequiredViewAsType(source, R.id.pay_sure_psw, "field 'paySurePsw'", PayPwdEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    View view;
    // The ok button passes the clicked view to onClickOk, while the cancel handler below takes no
    // argument.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    SettingPswDialog target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's view fields are nulled so it no longer holds those views after unbinding.
    target.payPsw = null;
    target.paySurePsw = null;
    target.tvTitle = null;
    target.tvSure = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
