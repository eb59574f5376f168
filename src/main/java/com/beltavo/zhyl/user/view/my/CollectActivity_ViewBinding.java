// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CollectActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Null after unbind; unbind throws if it is called while this is already null.
   */
  private CollectActivity target;

  /**
   * Holds the type chooser view so that unbind can remove its listener.
   */
  private View view2131296447;

  @UiThread
  public CollectActivity_ViewBinding(CollectActivity target) {
    // Same as binding with the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectActivity_ViewBinding(final CollectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The list must be a SwipeMenuRecyclerView in the layout; findRequiredViewAsType throws if the
    // view is missing or of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // tv_choose_type is both a field and a click target. It is found once, cast to TextView for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_choose_type, "field 'tvChooseType' and method 'OnChoose'");
    target.tvChooseType = Utils.castView(view, R.id.tv_choose_type, "field 'tvChooseType'", TextView.class);
    view2131296447 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnChoose takes no argument, so the clicked view is not passed on.
        target.OnChoose();
      }
    });
    // Bound after the listener is set. The order doesn't matter here, since every lookup uses the
    // same source.
    target.rvServiceType = Utils.findRequiredViewAsType(source, R.id.rv_service_type, "field 'rvServiceType'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled, so the activity holds no views after unbind.
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvChooseType = null;
    target.rvServiceType = null;

    view2131296447.setOnClickListener(null);
    view2131296447 = null;

    super.unbind();
  }
}
