/*
 * Connects BaseTitleActivity's title bar to its fields: the title text, the right text and the
 * right icon, and the back view's click to onTitleBack. Written by hand in the form Butter Knife
 * 8.8.1 generates; the bindings of BaseTitleActivity's subclasses extend it, call super(target,
 * source) first and super.unbind() last. The click view's field is named after its id rather than
 * its id's value, which changes as resources are added.
 */
package com.beltavo.zhyl.user.view.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

public class BaseTitleActivity_ViewBinding implements Unbinder {
  private BaseTitleActivity target;

  private View viewTvTitleBack;

  @UiThread
  public BaseTitleActivity_ViewBinding(BaseTitleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTitleActivity_ViewBinding(final BaseTitleActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.imgTitleRight = Utils.findRequiredViewAsType(source, R.id.img_title_right, "field 'imgTitleRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_back, "method 'onTitleBack'");
    viewTvTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleText = null;
    target.tvTitleRight = null;
    target.imgTitleRight = null;

    viewTvTitleBack.setOnClickListener(null);
    viewTvTitleBack = null;
  }
}
