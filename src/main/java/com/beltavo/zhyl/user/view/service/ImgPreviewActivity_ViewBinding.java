// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ImgPreviewActivity's pager and index label, and clears them in unbind. It implements
 * Unbinder directly, with no base binding to chain to.
 */
public class ImgPreviewActivity_ViewBinding implements Unbinder {
  private ImgPreviewActivity target;

  @UiThread
  public ImgPreviewActivity_ViewBinding(ImgPreviewActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImgPreviewActivity_ViewBinding(ImgPreviewActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.tvIndex = null;
  }
}
