// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ForgetPswActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ForgetPswActivity target;

  /**
   * These four views are held so that unbind can take each listener off. In assignment order they
   * are btn_phone, btn_sure, rl_show_psw and rl_show_sure_psw.
   */
  private View view2131296457;

  private View view2131296446;

  private View view2131296460;

  private View view2131296463;

  @UiThread
  public ForgetPswActivity_ViewBinding(ForgetPswActivity target) {
    // Binds with the activity's decor view as the root, so each id is searched for in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPswActivity_ViewBinding(final ForgetPswActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // btn_phone is both a field and a click target. It is found once as a plain View, cast to
    // Button for btnPhone, and then given the listener.
    view = Utils.findRequiredView(source, R.id.btn_phone, "field 'btnPhone' and method 'onViewClicked'");
    target.btnPhone = Utils.castView(view, R.id.btn_phone, "field 'btnPhone'", Button.class);
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click targets call the same onViewClicked and pass the clicked view, so that
        // method has to tell them apart by the view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.etPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'etPhoneCode'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.etSurePsw = Utils.findRequiredViewAsType(source, R.id.et_sure_psw, "field 'etSurePsw'", EditText.class);
    // The two eye images are fields only. Their clicks come through the surrounding rl_show_psw
    // and rl_show_sure_psw layouts bound below.
    target.imgShowPsw = Utils.findRequiredViewAsType(source, R.id.img_show_psw, "field 'imgShowPsw'", ImageView.class);
    target.imgShowSurePsw = Utils.findRequiredViewAsType(source, R.id.img_show_sure_psw, "field 'imgShowSurePsw'", ImageView.class);
    // btn_sure has a listener but no field, so only view2131296446 refers to it here.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_psw, "method 'onViewClicked'");
    view2131296460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_sure_psw, "method 'onViewClicked'");
    view2131296463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws. Otherwise the target is released, its seven fields are nulled and all
    // four listeners are removed before the base class unbinds its own views.
    ForgetPswActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnPhone = null;
    target.etPhoneCode = null;
    target.etPsw = null;
    target.etSurePsw = null;
    target.imgShowPsw = null;
    target.imgShowSurePsw = null;

    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296460.setOnClickListener(null);
    view2131296460 = null;
    view2131296463.setOnClickListener(null);
    view2131296463 = null;

    super.unbind();
  }
}
