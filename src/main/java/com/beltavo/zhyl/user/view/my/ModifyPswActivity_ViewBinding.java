/*
 * Connects ModifyPswActivity's view fields and click handler to its layout. The constructor finds
 * six required views by id and stores them in the activity's fields. It then attaches debouncing
 * listeners to five clickable views, all forwarding to OnBtnClick, which chooses the action by
 * view id. unbind reverses every step and refuses to run twice.
 */
package com.beltavo.zhyl.user.view.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;

public class ModifyPswActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ModifyPswActivity target;

  /**
   * Each clickable view is kept so that unbind can remove the listener it was given.
   */
  private View view2131296896;

  private View view2131296363;

  private View view2131296707;

  private View view2131296722;

  private View view2131296723;

  @UiThread
  public ModifyPswActivity_ViewBinding(ModifyPswActivity target) {
    // This form binds against the window's decor view, so it finds every view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
    // The base class binds its own views first, then this class binds the screen's own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.etOldPsw = Utils.findRequiredViewAsType(source, R.id.et_old_psw, "field 'etOldPsw'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.etSurePsw = Utils.findRequiredViewAsType(source, R.id.et_sure_psw, "field 'etSurePsw'", EditText.class);
    target.imgOldPsw = Utils.findRequiredViewAsType(source, R.id.img_old_psw, "field 'imgOldPsw'", ImageView.class);
    target.imgShowPsw = Utils.findRequiredViewAsType(source, R.id.img_show_psw, "field 'imgShowPsw'", ImageView.class);
    target.imgShowSurePsw = Utils.findRequiredViewAsType(source, R.id.img_show_sure_psw, "field 'imgShowSurePsw'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_psw, "method 'OnBtnClick'");
    view2131296896 = view;
    // All five listeners call the same OnBtnClick, so adding a clickable view needs both a
    // listener here and a case in its switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'OnBtnClick'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_old_psw, "method 'OnBtnClick'");
    view2131296707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_psw, "method 'OnBtnClick'");
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_show_sure_psw, "method 'OnBtnClick'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPswActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPsw = null;
    target.etPsw = null;
    target.etSurePsw = null;
    target.imgOldPsw = null;
    target.imgShowPsw = null;
    target.imgShowSurePsw = null;

    // Clearing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it alive.
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131296363.setOnClickListener(null);
    view2131296363 = null;
    view2131296707.setOnClickListener(null);
    view2131296707 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;

    // The base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
