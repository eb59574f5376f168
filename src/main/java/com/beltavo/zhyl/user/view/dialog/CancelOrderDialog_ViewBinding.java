/*
 * Hooks CancelOrderDialog's sure button to its OnClick method through a debouncing click listener.
 * By default it searches the dialog window's decor view. unbind releases the dialog and detaches
 * the listener, and a second call throws IllegalStateException.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

public class CancelOrderDialog_ViewBinding implements Unbinder {
  private CancelOrderDialog target;

  private View view2131296990;

  @UiThread
  public CancelOrderDialog_ViewBinding(CancelOrderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderDialog_ViewBinding(final CancelOrderDialog target, View source) {
    this.target = target;

    View view;
    // If the tv_sure view is missing, this required lookup fails instead of returning null.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296990.setOnClickListener(null);
    view2131296990 = null;
  }
}
