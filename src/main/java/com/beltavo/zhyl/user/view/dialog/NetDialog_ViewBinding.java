/*
 * Ties NetDialog's ok button to onClickOk with a debouncing listener, looking the button up in the
 * dialog's decor view unless a source view is given. The button is required, and unbind, allowed
 * only once, clears both the listener and the stored view.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

public class NetDialog_ViewBinding implements Unbinder {
  private NetDialog target;

  private View view2131296342;

  @UiThread
  public NetDialog_ViewBinding(NetDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetDialog_ViewBinding(final NetDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
    view2131296342 = view;
    // Repeat taps that arrive before the first one is handled are ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
  }
}
