// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class GuideActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private GuideActivity target;

  /**
   * Keeps the bt_next view so unbind can remove its click listener after target.btnNext has
   * already been set to null.
   */
  private View view2131296468;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Binds against the window's decor view, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // Each required view throws, naming the field, if its id is missing from the layout or has
    // another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.indexImg = Utils.findRequiredViewAsType(source, R.id.index_img, "field 'indexImg'", ImageView.class);
    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
    target.ivLightDots = Utils.findRequiredViewAsType(source, R.id.iv_light_dots, "field 'ivLightDots'", ImageView.class);
    // bt_next is looked up once and serves both as the btnNext field and as the source of clicks
    // for onClick.
    view = Utils.findRequiredView(source, R.id.bt_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.bt_next, "field 'btnNext'", Button.class);
    view2131296468 = view;
    // The debouncing listener ignores clicks that come right after one it has just handled, so a
    // fast double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.rlDots = Utils.findRequiredViewAsType(source, R.id.rl_dots, "field 'rlDots'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indexImg = null;
    target.llImg = null;
    target.ivLightDots = null;
    target.btnNext = null;
    target.rlDots = null;

    // The listener is removed through the kept view, because the button field was cleared above.
    view2131296468.setOnClickListener(null);
    view2131296468 = null;
  }
}
