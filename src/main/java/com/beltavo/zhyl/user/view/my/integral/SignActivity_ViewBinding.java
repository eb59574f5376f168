/*
 * Connects SignActivity's view fields to views in its layout, routes clicks on tv_sign to
 * SignActivity.OnClick, and undoes all of it in unbind. Lookups fail fast: a required view missing
 * from the source raises an error that names the field through its description string.
 */
package com.beltavo.zhyl.user.view.my.integral;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import com.beltavo.zhyl.user.widget.InnerGridView;

public class SignActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SignActivity target;

  private View viewTvSign;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Without a source view, the activity's window decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvSignTitle = Utils.findRequiredViewAsType(source, R.id.tv_sign_title, "field 'tvSignTitle'", TextView.class);
    target.tvIntegralCount = Utils.findRequiredViewAsType(source, R.id.tv_integral_count, "field 'tvIntegralCount'", TextView.class);
    target.tvSignCount = Utils.findRequiredViewAsType(source, R.id.tv_sign_count, "field 'tvSignCount'", TextView.class);
    // tv_sign is both a field and a click target, so it is looked up once, cast, and kept in
    // viewTvSign so that unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'OnClick'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    viewTvSign = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not start two sign requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.gvWeek = Utils.findRequiredViewAsType(source, R.id.gvWeek, "field 'gvWeek'", InnerGridView.class);
    target.gvDate = Utils.findRequiredViewAsType(source, R.id.gvDate, "field 'gvDate'", InnerGridView.class);
  }

  @Override
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSignTitle = null;
    target.tvIntegralCount = null;
    target.tvSignCount = null;
    target.tvSign = null;
    target.tvDate = null;
    target.gvWeek = null;
    target.gvDate = null;

    viewTvSign.setOnClickListener(null);
    viewTvSign = null;

    super.unbind();
  }
}
