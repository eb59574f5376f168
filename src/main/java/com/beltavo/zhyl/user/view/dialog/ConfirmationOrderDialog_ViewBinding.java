/*
 * Connects ConfirmationOrderDialog's close and sure views to its onClickCancel and onClickSure
 * methods, and keeps each view so unbind can detach its listener. Both views are looked up as
 * required, so a layout lacking either one fails at bind time.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

public class ConfirmationOrderDialog_ViewBinding implements Unbinder {
  private ConfirmationOrderDialog target;

  private View view2131296320;

  private View view2131296990;

  @UiThread
  public ConfirmationOrderDialog_ViewBinding(ConfirmationOrderDialog target) {
    // With no source view given, the views are searched for in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmationOrderDialog_ViewBinding(final ConfirmationOrderDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClickCancel'");
    view2131296320 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClickSure'");
    view2131296990 = view;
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
    // Unbinding may happen only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296990.setOnClickListener(null);
    view2131296990 = null;
  }
}
