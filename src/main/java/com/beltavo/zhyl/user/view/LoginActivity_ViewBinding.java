/*
 * Binds the login screen's views to fields of a LoginActivity and sends clicks on seven views to
 * its OnBtnClick method. The constructor looks up each view by id under a source view and assigns
 * the typed fields on the target. It also keeps every clickable view in its own fields so that
 * unbind can later detach the listeners. unbind works once per instance: it clears the target's
 * fields and the listeners, and a second call throws.
 */
package com.beltavo.zhyl.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared, which
   * unbind checks first.
   */
  private LoginActivity target;

  /**
   * Holds each view given a click listener, including views with no field on the target, so unbind
   * can remove every listener it added.
   */
  private View btnSendCodeView;
  private View tvRegisterView;
  private View btnCloseView;
  private View tvForgetPswView;
  private View btnLoginView;
  private View btnWechatView;
  private View btnQqView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so every id below must already be inflated
    // when this runs; create it only after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws at once if the id is missing or the view is not the given class; the quoted string
    // names the field in that error message.
    target.llPswLogin = Utils.findRequiredViewAsType(source, R.id.ll_psw_login, "field 'llPswLogin'", LinearLayout.class);
    target.llCodeLogin = Utils.findRequiredViewAsType(source, R.id.ll_code_login, "field 'llCodeLogin'", LinearLayout.class);
    target.rgLogin = Utils.findRequiredViewAsType(source, R.id.rg_login, "field 'rgLogin'", RadioGroup.class);
    target.rbPswLogin = Utils.findRequiredViewAsType(source, R.id.rb_psw_login, "field 'rbPswLogin'", RadioButton.class);
    target.rbCodeLogin = Utils.findRequiredViewAsType(source, R.id.rb_code_login, "field 'rbCodeLogin'", RadioButton.class);
    target.etPswPhone = Utils.findRequiredViewAsType(source, R.id.et_psw_phone, "field 'etPswPhone'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // This view needs both a field and a listener, so it is found once as a plain View and then
    // cast, which checks the Button type.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'OnBtnClick'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    btnSendCodeView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has run
    // on the main thread, so a fast double tap calls OnBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    // This view only gets a listener and no field, so it is checked for presence but not cast.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'OnBtnClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'OnBtnClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'OnBtnClick'");
    tvForgetPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'OnBtnClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wechat, "method 'OnBtnClick'");
    btnWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qq, "method 'OnBtnClick'");
    btnQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local first, so the fields can still be cleared after this.target is
    // nulled.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the other work makes any later unbind call fail the check
    // above instead of running twice.
    this.target = null;

    target.llPswLogin = null;
    target.llCodeLogin = null;
    target.rgLogin = null;
    target.rbPswLogin = null;
    target.rbCodeLogin = null;
    target.etPswPhone = null;
    target.etPsw = null;
    target.etCode = null;
    target.etPhone = null;
    target.btnSendCode = null;
    target.cb = null;

    // Removing the listeners drops the anonymous listeners' captured references to the target, so
    // the views no longer keep the activity reachable.
    btnSendCodeView.setOnClickListener(null);
    btnSendCodeView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    tvForgetPswView.setOnClickListener(null);
    tvForgetPswView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnWechatView.setOnClickListener(null);
    btnWechatView = null;
    btnQqView.setOnClickListener(null);
    btnQqView = null;
  }
}
