// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds RelationPhoneDialog's tvPhone and tvText. Taps on btn_close go to onClickCancel and taps
 * on tv_sure go to onClickSure; neither handler receives the view.
 */
public class RelationPhoneDialog_ViewBinding implements Unbinder {
  private RelationPhoneDialog target;

  private View view2131296320;

  private View view2131296705;

  @UiThread
  public RelationPhoneDialog_ViewBinding(RelationPhoneDialog target) {
    // The decor view is the window's root, so the lookups below see the dialog's whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationPhoneDialog_ViewBinding(final RelationPhoneDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or its view is not a TextView, so a layout
    // change fails here rather than later.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickCancel'");
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClickSure'");
    view2131296705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSure();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied before it is cleared so its two fields can still be nulled. A second
    // call throws.
    RelationPhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.tvText = null;

    // Detaching both listeners drops their references to the dialog.
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296705.setOnClickListener(null);
    view2131296705 = null;
  }
}
