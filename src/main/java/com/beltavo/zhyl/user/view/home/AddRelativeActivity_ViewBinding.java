package com.beltavo.zhyl.user.view.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;

/**
 * Binds AddRelativeActivity's views and click handlers, on top of the views its base class binds.
 * Bind once and call unbind exactly once, since a second call throws.
 */
public class AddRelativeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AddRelativeActivity target;

  private View viewRlAdd;

  private View viewBtnSendCode;

  private View viewRlRelative;

  private View viewBtnNameVoice;

  private View viewBtnPhoneVoice;

  @UiThread
  public AddRelativeActivity_ViewBinding(AddRelativeActivity target) {
    // Falls back to the activity's decor view, so every required id must be somewhere in the
    // window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRelativeActivity_ViewBinding(final AddRelativeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvRelative = Utils.findRequiredViewAsType(source, R.id.tv_relative, "field 'tvRelative'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // A single lookup serves both the field and the click handler, so the field and the listener
    // are always attached to the same view.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rl_add' and method 'addOnClick'");
    target.rl_add = Utils.castView(view, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    viewRlAdd = view;
    // DebouncingOnClickListener lets through only one click per frame, so a quick double tap does
    // not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'sendCode'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    viewBtnSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    target.tv_name_text = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'tv_name_text'", TextView.class);
    target.tv_relative_text = Utils.findRequiredViewAsType(source, R.id.tv_relative_text, "field 'tv_relative_text'", TextView.class);
    target.tv_phone_text = Utils.findRequiredViewAsType(source, R.id.tv_phone_text, "field 'tv_phone_text'", TextView.class);
    target.tv_code_text = Utils.findRequiredViewAsType(source, R.id.tv_code_text, "field 'tv_code_text'", TextView.class);
    // rl_relative, btn_name_voice and btn_phone_voice only get handlers and no target field. The
    // stored view exists so that unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_relative, "method 'chooseRelation'");
    viewRlRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRelation();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_name_voice, "method 'OnBtnName'");
    viewBtnNameVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_voice, "method 'OnBtnPhone'");
    viewBtnPhoneVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnPhone();
      }
    });
  }

  @Override
  public void unbind() {
    AddRelativeActivity target = this.target;
    // A second unbind fails loudly here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure further down still leaves the binding
    // marked as released.
    this.target = null;

    target.etName = null;
    target.etPhone = null;
    target.tvRelative = null;
    target.etCode = null;
    target.rl_add = null;
    target.btnSendCode = null;
    target.tv_name_text = null;
    target.tv_relative_text = null;
    target.tv_phone_text = null;
    target.tv_code_text = null;

    // Detaching the listeners drops the anonymous handlers and the activity they capture, even if
    // the views outlive this binding.
    viewRlAdd.setOnClickListener(null);
    viewRlAdd = null;
    viewBtnSendCode.setOnClickListener(null);
    viewBtnSendCode = null;
    viewRlRelative.setOnClickListener(null);
    viewRlRelative = null;
    viewBtnNameVoice.setOnClickListener(null);
    viewBtnNameVoice = null;
    viewBtnPhoneVoice.setOnClickListener(null);
    viewBtnPhoneVoice = null;

    // The base class releases its own bindings last, in reverse order of construction.
    super.unbind();
  }
}
