/*
 * Binds SelectServiceTypeDialog's two WheelView fields and attaches debouncing click listeners
 * that send sure and cancel taps to OnClick and OnCancel. unbind reverses this, removing both
 * listeners and nulling the fields and the stored views.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.widget.wheelView.WheelView;

public class SelectServiceTypeDialog_ViewBinding implements Unbinder {
  private SelectServiceTypeDialog target;

  /**
   * Stored so that unbind can detach the sure listener; view2131296369 does the same for cancel.
   */
  private View view2131296990;

  private View view2131296369;

  @UiThread
  public SelectServiceTypeDialog_ViewBinding(SelectServiceTypeDialog target) {
    // Looks up every id under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectServiceTypeDialog_ViewBinding(final SelectServiceTypeDialog target, View source) {
    this.target = target;

    View view;
    // Both wheels are required; a missing id, or a view that is not a WheelView, fails the bind.
    target.wv1 = Utils.findRequiredViewAsType(source, R.id.wv_1, "field 'wv1'", WheelView.class);
    target.wv2 = Utils.findRequiredViewAsType(source, R.id.wv_2, "field 'wv2'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'OnClick'");
    view2131296990 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'OnCancel'");
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectServiceTypeDialog target = this.target;
    // Clearing target first makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv1 = null;
    target.wv2 = null;

    view2131296990.setOnClickListener(null);
    view2131296990 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
