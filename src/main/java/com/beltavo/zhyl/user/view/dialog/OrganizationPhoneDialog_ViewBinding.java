// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects clicks on OrganizationPhoneDialog's btn_close, tv_mobil_phone and tv_tel_phone views to
 * onViewClicked. The dialog gets no view fields, so unbind has only listeners to clear.
 */
public class OrganizationPhoneDialog_ViewBinding implements Unbinder {
  private OrganizationPhoneDialog target;

  private View view2131296320;

  private View view2131296715;

  private View view2131296714;

  @UiThread
  public OrganizationPhoneDialog_ViewBinding(OrganizationPhoneDialog target) {
    // Searches the whole window from its decor view, so all three ids must be in the dialog's
    // content layout or construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationPhoneDialog_ViewBinding(final OrganizationPhoneDialog target, View source) {
    this.target = target;

    View view;
    // Each of the three listeners passes the tapped view to the same onViewClicked, so that
    // argument is the only way the handler learns which view was tapped.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClicked'");
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobil_phone, "method 'onViewClicked'");
    view2131296715 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tel_phone, "method 'onViewClicked'");
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // No local copy of target is kept, because there are no dialog fields to null after the guard.
    // A second call still throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296320.setOnClickListener(null);
    view2131296320 = null;
    view2131296715.setOnClickListener(null);
    view2131296715 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
  }
}
