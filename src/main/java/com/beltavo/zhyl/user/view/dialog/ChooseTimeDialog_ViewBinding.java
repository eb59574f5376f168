/*
 * Binds ChooseTimeDialog's title, five wheel views and sure button from a source view, by default
 * the dialog window's decor view. Each field lookup is required and type-checked. The sure button
 * calls the dialog's OnClick through a debouncing click listener. unbind may be called once: it
 * nulls every bound field, detaches the click listener and drops the dialog.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.widget.wheelView.WheelView;

public class ChooseTimeDialog_ViewBinding implements Unbinder {
  private ChooseTimeDialog target;

  private View view2131296990;

  @UiThread
  public ChooseTimeDialog_ViewBinding(ChooseTimeDialog target) {
    // The decor view holds the content set by setContentView, so the ids are searched there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTimeDialog_ViewBinding(final ChooseTimeDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wvYear = Utils.findRequiredViewAsType(source, R.id.wv_year, "field 'wvYear'", WheelView.class);
    target.wvMonth = Utils.findRequiredViewAsType(source, R.id.wv_month, "field 'wvMonth'", WheelView.class);
    target.wvDay = Utils.findRequiredViewAsType(source, R.id.wv_day, "field 'wvDay'", WheelView.class);
    target.wvHour = Utils.findRequiredViewAsType(source, R.id.wv_hour, "field 'wvHour'", WheelView.class);
    target.wvMin = Utils.findRequiredViewAsType(source, R.id.wv_min, "field 'wvMin'", WheelView.class);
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
    // The target is copied to a local before the field is cleared, so its view fields can still be
    // nulled. A second call throws IllegalStateException.
    ChooseTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.wvYear = null;
    target.wvMonth = null;
    target.wvDay = null;
    target.wvHour = null;
    target.wvMin = null;

    view2131296990.setOnClickListener(null);
    view2131296990 = null;
  }
}
