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
 * Routes taps on TakePhotoDialog's tv_bluam, tv_cancle and tv_cream views to one OnClick handler.
 * No views are stored in the dialog.
 */
public class TakePhotoDialog_ViewBinding implements Unbinder {
  private TakePhotoDialog target;

  private View view2131296727;

  private View view2131296728;

  private View view2131296726;

  @UiThread
  public TakePhotoDialog_ViewBinding(TakePhotoDialog target) {
    // For a dialog the decor view is its window's root, so all three ids are looked up across its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TakePhotoDialog_ViewBinding(final TakePhotoDialog target, View source) {
    this.target = target;

    View view;
    // OnClick receives the tapped view, and that argument is what tells the three apart.
    // Debouncing drops a second tap delivered in the same main-thread pass.
    view = Utils.findRequiredView(source, R.id.tv_bluam, "method 'OnClick'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancle, "method 'OnClick'");
    view2131296728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cream, "method 'OnClick'");
    view2131296726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The guard and the clear use the field directly, since nothing on the dialog needs nulling.
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    // Each removal ends one listener's reference to the dialog.
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296728.setOnClickListener(null);
    view2131296728 = null;
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
  }
}
