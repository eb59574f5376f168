// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the gdReason GridView for CancelOrderActivity and sends taps on btn_cancel and btn_sure to
 * the activity's lowercase onClick with the tapped view. The superclass binding runs before these
 * lookups. unbind nulls gdReason, removes both listeners and then calls the superclass unbind.
 */
public class CancelOrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CancelOrderActivity target;

  private View view2131296319;

  private View view2131296446;

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderActivity_ViewBinding(final CancelOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.gdReason = Utils.findRequiredViewAsType(source, R.id.gd_reason, "field 'gdReason'", GridView.class);
    // Both buttons are method-only bindings: they must exist in the layout, but the activity gets
    // no fields for them, so only view2131296319 and view2131296446 keep them.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131296319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The method called is onClick in lowercase, unlike the OnClick used by the other
        // activities' bindings.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancelOrderActivity target = this.target;
    // A second unbind throws here, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gdReason = null;

    view2131296319.setOnClickListener(null);
    view2131296319 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;

    super.unbind();
  }
}
