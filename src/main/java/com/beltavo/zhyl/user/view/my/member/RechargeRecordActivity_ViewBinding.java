// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my.member;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds RechargeRecordActivity's tvTime TextView and RecyclerView from the source tree, and wires
 * taps on tv_time to timeClick(), which takes no argument. The constructor defers to the
 * superclass binding before its own lookups. unbind nulls both fields, detaches the one listener,
 * then hands off to the superclass.
 */
public class RechargeRecordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RechargeRecordActivity target;

  private View view2131296452;

  @UiThread
  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeRecordActivity_ViewBinding(final RechargeRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'timeClick'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike OnClick elsewhere, timeClick receives no view, so the clicked view p0 is dropped
        // here.
        target.timeClick();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RechargeRecordActivity target = this.target;
    // Throws on the second call, before anything is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.mRecyclerView = null;

    // The listener is removed before the stored view is nulled; otherwise this call would fail on
    // null.
    view2131296452.setOnClickListener(null);
    view2131296452 = null;

    super.unbind();
  }
}
