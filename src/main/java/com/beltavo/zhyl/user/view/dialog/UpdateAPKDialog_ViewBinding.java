// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds UpdateAPKDialog's cancel button, its ok and second ok buttons, its version and info texts
 * and the ll_btn row. btn_ok and btn_ok_1 both call onClickOk with the tapped view; btn_cancel
 * calls onClickCancel with no argument.
 */
public class UpdateAPKDialog_ViewBinding implements Unbinder {
  private UpdateAPKDialog target;

  private View view2131296319;

  private View view2131296713;

  private View view2131296729;

  @UiThread
  public UpdateAPKDialog_ViewBinding(UpdateAPKDialog target) {
    // Uses the window's decor view as the root, so every id below must be inside the dialog's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAPKDialog_ViewBinding(final UpdateAPKDialog target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, then cast to Button, which
    // throws if the layout holds another type there. The same object then gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onClickCancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClickOk'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    view2131296713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk(p0);
      }
    });
    // These plain fields are bound between the buttons. Each lookup is independent of the others.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // btn_ok_1 shares onClickOk with btn_ok, so the handler learns which of the two was tapped
    // only through its argument.
    view = Utils.findRequiredView(source, R.id.btn_ok_1, "field 'btnOk1' and method 'onClickOk'");
    target.btnOk1 = Utils.castView(view, R.id.btn_ok_1, "field 'btnOk1'", Button.class);
    view2131296729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws here. The local copy lets all six fields be nulled after this.target
    // is cleared.
    UpdateAPKDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCancel = null;
    target.btnOk = null;
    target.tvVersion = null;
    target.tvInfo = null;
    target.llBtn = null;
    target.btnOk1 = null;

    // Clearing the listeners releases the anonymous classes' references to the dialog.
    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296729.setOnClickListener(null);
    view2131296729 = null;
  }
}
