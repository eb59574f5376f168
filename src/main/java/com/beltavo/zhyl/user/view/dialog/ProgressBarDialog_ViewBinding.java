/*
 * Binds ProgressBarDialog's lineProgress field to the CircleProgressBar in the dialog's view tree,
 * and clears it again on unbind.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.widget.CircleProgressBar;

public class ProgressBarDialog_ViewBinding implements Unbinder {
  private ProgressBarDialog target;

  @UiThread
  public ProgressBarDialog_ViewBinding(ProgressBarDialog target) {
    // Looks the bar up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgressBarDialog_ViewBinding(ProgressBarDialog target, View source) {
    this.target = target;

    // Fails if line_progress is missing or is not a CircleProgressBar.
    target.lineProgress = Utils.findRequiredViewAsType(source, R.id.line_progress, "field 'lineProgress'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressBarDialog target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineProgress = null;
  }
}
