// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class MyMessageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MyMessageActivity target;

  /**
   * Holds the tv_del view so that unbind can remove its listener.
   */
  private View view2131296825;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // Binds with the activity's decor view as the root, so ids are searched for across the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(final MyMessageActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // rlBottom is a field only; no click is bound to it here.
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    // tv_del has a click but no field. Its listener calls the no-argument OnClick, so the view
    // itself is not passed on.
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'OnClick'");
    view2131296825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Throws if already unbound. Otherwise it nulls the three fields, then removes the tv_del
    // listener, and then lets the base class unbind.
    MyMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.rlBottom = null;

    view2131296825.setOnClickListener(null);
    view2131296825 = null;

    super.unbind();
  }
}
