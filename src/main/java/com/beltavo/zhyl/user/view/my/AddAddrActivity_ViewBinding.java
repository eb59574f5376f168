/*
 * Wires AddAddrActivity's annotated fields and click methods to views under a root view. Each view
 * is looked up by id as required, so a missing view fails with the quoted field or method
 * description. Five fields are assigned, and four debouncing click listeners forward to OnBtnName,
 * OnBtnPhone, OnClick and OnSave. The clicked views are kept so unbind can detach their listeners
 * and clear the fields.
 */
package com.beltavo.zhyl.user.view.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import com.beltavo.zhyl.user.widget.SwitchButton;

public class AddAddrActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AddAddrActivity target;

  private View view2131296340;

  private View view2131296346;

  private View view2131296668;

  private View view2131296663;

  @UiThread
  public AddAddrActivity_ViewBinding(AddAddrActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAddrActivity_ViewBinding(final AddAddrActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.etAddr = Utils.findRequiredViewAsType(source, R.id.et_addr, "field 'etAddr'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.btn_default, "field 'switchButton'", SwitchButton.class);
    // Each clicked view is stored in its own field so unbind can remove the listener later.
    view = Utils.findRequiredView(source, R.id.btn_name_voice, "method 'OnBtnName'");
    view2131296340 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // triggers the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_voice, "method 'OnBtnPhone'");
    view2131296346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'OnClick'");
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_address, "method 'OnSave'");
    view2131296663 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSave();
      }
    });
  }

  @Override
  public void unbind() {
    AddAddrActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArea = null;
    target.etAddr = null;
    target.etName = null;
    target.etPhone = null;
    target.switchButton = null;

    // Detaching the listeners releases the anonymous classes that hold target.
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
    view2131296346.setOnClickListener(null);
    view2131296346 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296663.setOnClickListener(null);
    view2131296663 = null;

    // Base-class bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
