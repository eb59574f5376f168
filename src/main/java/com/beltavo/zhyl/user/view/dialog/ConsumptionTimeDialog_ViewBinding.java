/*
 * Binds ConsumptionTimeDialog's two wheel fields and its sure and cancel click handlers to views
 * in the given source; unbind reverses all of it. Every view is required, so a layout without
 * wv_1, wv_2, tv_sure or cancel fails at bind time.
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

public class ConsumptionTimeDialog_ViewBinding implements Unbinder {
  private ConsumptionTimeDialog target;

  private View view2131296990;

  private View view2131296369;

  @UiThread
  public ConsumptionTimeDialog_ViewBinding(ConsumptionTimeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsumptionTimeDialog_ViewBinding(final ConsumptionTimeDialog target, View source) {
    this.target = target;

    View view;
    // Assigns straight into the dialog's fields, so wv_year and wv_month must stay accessible from
    // this package.
    target.wv_year = Utils.findRequiredViewAsType(source, R.id.wv_1, "field 'wv_year'", WheelView.class);
    target.wv_month = Utils.findRequiredViewAsType(source, R.id.wv_2, "field 'wv_month'", WheelView.class);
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
    // Copies target into a local variable before clearing the field, so the wheel fields can still
    // be reset below.
    ConsumptionTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_year = null;
    target.wv_month = null;

    // Detaching the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    view2131296990.setOnClickListener(null);
    view2131296990 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
  }
}
