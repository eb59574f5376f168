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
 * Binds ConfirmDialog's tvInfo text and its cancel and confirm views. Each lookup throws if its id
 * is missing from source, so this must run after the dialog's content is set.
 */
public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  private View view2131296704;

  private View view2131296711;

  @UiThread
  public ConfirmDialog_ViewBinding(ConfirmDialog target) {
    // A dialog's decor view is the root of its window, so it holds the layout set as the dialog's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    // Cancel and confirm both call OnClick with the tapped view as its argument. The debouncing
    // listener drops a second click that arrives in the same main-thread pass.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    view2131296704 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'OnClick'");
    view2131296711 = view;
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
    ConfirmDialog target = this.target;
    // A second unbind throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInfo = null;

    // Clearing the listeners lets the views drop the anonymous classes that hold the dialog.
    view2131296704.setOnClickListener(null);
    view2131296704 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
  }
}
