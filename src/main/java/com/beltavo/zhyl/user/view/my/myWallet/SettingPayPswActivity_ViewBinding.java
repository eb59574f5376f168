/*
 * Connects SettingPayPswActivity to its layout: every annotated field gets its view, and both
 * buttons get click listeners that forward to the activity's OnClick. unbind reverses this, clears
 * the fields and removes the listeners, and can be called only once.
 */
package com.beltavo.zhyl.user.view.my.myWallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import com.beltavo.zhyl.user.widget.PayPwdEditText;

public class SettingPayPswActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SettingPayPswActivity target;

  /**
   * The two button views are kept so unbind can remove their listeners later.
   */
  private View view2131296360;

  private View view2131296363;

  @UiThread
  public SettingPayPswActivity_ViewBinding(SettingPayPswActivity target) {
    // With no view given, the window's decor view is used as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPayPswActivity_ViewBinding(SettingPayPswActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup requires the id to be present and of the stated type. The quoted text names the
    // field so the error message points at the right binding.
    target.llReset = Utils.findRequiredViewAsType(source, R.id.ll_reset, "field 'llReset'", LinearLayout.class);
    target.llModifyPsw = Utils.findRequiredViewAsType(source, R.id.ll_modify_psw, "field 'llModifyPsw'", LinearLayout.class);
    target.etPswPhone = Utils.findRequiredViewAsType(source, R.id.et_psw_phone, "field 'etPswPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The send-code button is bound as a field and as a click source, so its view is found once
    // and then cast.
    View view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'OnClick'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    view2131296360 = view;
    // The debouncing listener wraps the call to the activity's single OnClick, which tells the two
    // buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.etCard = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'etCard'", EditText.class);
    target.originalPsw = Utils.findRequiredViewAsType(source, R.id.original_psw, "field 'originalPsw'", PayPwdEditText.class);
    target.newPsw = Utils.findRequiredViewAsType(source, R.id.new_psw, "field 'newPsw'", PayPwdEditText.class);
    target.surePsw = Utils.findRequiredViewAsType(source, R.id.sure_psw, "field 'surePsw'", PayPwdEditText.class);
    // The confirm button is only a click source and has no matching field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'OnClick'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingPayPswActivity target = this.target;
    // A second unbind call fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llReset = null;
    target.llModifyPsw = null;
    target.etPswPhone = null;
    target.etCode = null;
    target.btnSendCode = null;
    target.etCard = null;
    target.originalPsw = null;
    target.newPsw = null;
    target.surePsw = null;

    view2131296360.setOnClickListener(null);
    view2131296360 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;

    // The parent's bindings are released last, after this class has cleared its own.
    super.unbind();
  }
}
