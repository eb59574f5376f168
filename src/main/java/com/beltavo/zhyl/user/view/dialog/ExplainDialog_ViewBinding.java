/*
 * Wires ExplainDialog's close image to its OnClick method through a debouncing listener, and keeps
 * the view so unbind can remove the listener. R.id.img_close is required, so binding fails at once
 * if the layout lacks it.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

public class ExplainDialog_ViewBinding implements Unbinder {
  private ExplainDialog target;

  private View view2131296486;

  @UiThread
  public ExplainDialog_ViewBinding(ExplainDialog target) {
    // Looks the view up in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExplainDialog_ViewBinding(final ExplainDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "method 'OnClick'");
    view2131296486 = view;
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
    // Unbinding may happen only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296486.setOnClickListener(null);
    view2131296486 = null;
  }
}
