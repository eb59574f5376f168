/*
 * Wires SurePayDialog's btn_know to its OnClick method through a DebouncingOnClickListener. The
 * button is kept in a field so unbind can remove the listener later. The lookup starts from the
 * dialog window's decor view unless a root view is passed in, and calling unbind a second time
 * throws.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

public class SurePayDialog_ViewBinding implements Unbinder {
  private SurePayDialog target;

  private View view2131296337;

  @UiThread
  public SurePayDialog_ViewBinding(SurePayDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurePayDialog_ViewBinding(final SurePayDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_know, "method 'OnClick'");
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SurePayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener stops later taps from calling into a dialog whose bindings have been
    // released.
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
  }
}
