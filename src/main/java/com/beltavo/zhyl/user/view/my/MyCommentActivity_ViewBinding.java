// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MyCommentActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MyCommentActivity target;

  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * There are no click bindings here, so target need not be final and no view is kept for unbind.
   */
  @UiThread
  public MyCommentActivity_ViewBinding(MyCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the layout lacks the id or if the view is of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Fails on a second call; otherwise it nulls the list and the refresh layout before the base
    // class unbinds.
    MyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    super.unbind();
  }
}
