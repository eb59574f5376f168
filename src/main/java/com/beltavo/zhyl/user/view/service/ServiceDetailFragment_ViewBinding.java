/*
 * Wires the fragment's view fields to views found by id under a given root and routes clicks on
 * the toggle to the fragment's OnClick. unbind undoes all of this. The constructor fills every
 * field through required lookups, which fail if an id is missing or the view has another type.
 * unbind clears those fields, detaches the listener and may be called only once.
 */
package com.beltavo.zhyl.user.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

public class ServiceDetailFragment_ViewBinding implements Unbinder {
  private ServiceDetailFragment target;

  /**
   * Kept so unbind can still detach the click listener after the fragment's own field has been
   * cleared.
   */
  private View tvOpenCloseView;

  @UiThread
  public ServiceDetailFragment_ViewBinding(final ServiceDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_update_time, "field 'tvUpdateTime'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.gdSkill = Utils.findRequiredViewAsType(source, R.id.gd_skill, "field 'gdSkill'", GridView.class);
    // This view is both a field and a click source, so it is looked up once and then cast; the
    // description names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.tv_open_close, "field 'tvOpenClose' and method 'OnClick'");
    target.tvOpenClose = Utils.castView(view, R.id.tv_open_close, "field 'tvOpenClose'", TextView.class);
    tvOpenCloseView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling the fragment's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
    target.rlIntroduce = Utils.findRequiredViewAsType(source, R.id.rl_introduce, "field 'rlIntroduce'", RelativeLayout.class);
    target.rlSkill = Utils.findRequiredViewAsType(source, R.id.rl_skill, "field 'rlSkill'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceDetailFragment target = this.target;
    // A second call finds target null and throws, so bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvServiceType = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvPhoneNumber = null;
    target.tvCount = null;
    target.tvUpdateTime = null;
    target.tvIntroduce = null;
    target.gdSkill = null;
    target.tvOpenClose = null;
    target.rlIntroduce = null;
    target.rlSkill = null;

    // Removing the listener ends the anonymous listener's hold on the fragment captured in the
    // constructor.
    tvOpenCloseView.setOnClickListener(null);
    tvOpenCloseView = null;
  }
}
