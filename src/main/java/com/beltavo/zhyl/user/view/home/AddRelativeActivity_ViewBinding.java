// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the add-relative screen's views in a root view, stores them in the activity's fields,
 * and routes clicks on five of them to activity methods through debouncing listeners. The
 * constructor does all binding in one pass once the base title bindings exist. The five clicked
 * views are also kept here so that unbind can detach their listeners, clear the activity's fields
 * and then hand off to the base unbind.
 */
public class AddRelativeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private AddRelativeActivity target;

  /**
   * This and the four similar fields keep each clicked view so unbind can remove its listener
   * later.
   */
  private View view2131296435;

  private View view2131296429;

  private View view2131296434;

  private View view2131296426;

  private View view2131296431;

  @UiThread
  public AddRelativeActivity_ViewBinding(AddRelativeActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set on the
    // activity or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRelativeActivity_ViewBinding(final AddRelativeActivity target, View source) {
    // Base title bindings are made first, before any of this screen's views.
    super(target, source);

    this.target = target;

    View view;
    target.tv_code_text = Utils.findRequiredViewAsType(source, R.id.tv_code_text, "field 'tv_code_text'", TextView.class);
    target.tv_name_text = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'tv_name_text'", TextView.class);
    target.tv_phone_text = Utils.findRequiredViewAsType(source, R.id.tv_phone_text, "field 'tv_phone_text'", TextView.class);
    target.tv_relative_text = Utils.findRequiredViewAsType(source, R.id.tv_relative_text, "field 'tv_relative_text'", TextView.class);
    // One lookup serves both the field and the click handler; the description string only appears
    // in the exception thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rl_add' and method 'addOnClick'");
    target.rl_add = Utils.castView(view, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    view2131296435 = view;
    // The debouncing listener ignores rapid repeat clicks, so addOnClick is not run twice by a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOnClick();
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_relative, "field 'tvRelative' and method 'chooseRelation'");
    target.tvRelative = Utils.castView(view, R.id.tv_relative, "field 'tvRelative'", TextView.class);
    view2131296429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseRelation();
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'sendCode'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    // Both play buttons are bound for clicks only and are never assigned to a field of the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_name_play, "method 'OnBtnName'");
    view2131296426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnName();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_phone_play, "method 'OnBtnPhone'");
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnPhone();
      }
    });
  }

  @Override
  public void unbind() {
    AddRelativeActivity target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from using views of a layout it no longer owns.
    target.tv_code_text = null;
    target.tv_name_text = null;
    target.tv_phone_text = null;
    target.tv_relative_text = null;
    target.rl_add = null;
    target.etName = null;
    target.etPhone = null;
    target.tvRelative = null;
    target.etCode = null;
    target.btnSendCode = null;

    // Each anonymous listener refers to the activity, so removing it from the view breaks that
    // reference.
    view2131296435.setOnClickListener(null);
    view2131296435 = null;
    view2131296429.setOnClickListener(null);
    view2131296429 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;

    // The base bindings are cleared last, mirroring the constructor, which made them first.
    super.unbind();
  }
}
