/*
 * Connects SelectPayTypeDialog to its layout. It assigns the two check-box fields from the
 * dialog's view tree and forwards OK and cancel clicks to onClickOk and onClickCancel through
 * debouncing listeners. On unbind it detaches those listeners and nulls every reference, so the
 * views no longer point back at the dialog.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

public class SelectPayTypeDialog_ViewBinding implements Unbinder {
  private SelectPayTypeDialog target;

  /**
   * Kept only so that unbind can remove the OK listener; view2131296319 does the same for cancel.
   */
  private View view2131296342;

  private View view2131296319;

  @UiThread
  public SelectPayTypeDialog_ViewBinding(SelectPayTypeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPayTypeDialog_ViewBinding(final SelectPayTypeDialog target, View source) {
    this.target = target;

    View view;
    // Both check boxes are required; a missing id or a wrong view type fails the bind.
    target.cbWechat = Utils.findRequiredViewAsType(source, R.id.cb_wechat, "field 'cbWechat'", CheckBox.class);
    target.cbAli = Utils.findRequiredViewAsType(source, R.id.cb_ali, "field 'cbAli'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClickOk'");
    view2131296342 = view;
    // The debouncing listener drops taps that arrive before it re-enables clicks, so a quick
    // double tap on OK runs onClickOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClickCancel'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPayTypeDialog target = this.target;
    // Throws on a second call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbWechat = null;
    target.cbAli = null;

    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
  }
}
