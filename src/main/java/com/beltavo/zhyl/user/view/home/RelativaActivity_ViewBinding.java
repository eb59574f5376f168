// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.home;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Extends the title-bar binding. super binds the bar's texts, its icon and the back click, then
 * this class adds the refresh layout, the SwipeMenuRecyclerView and the btn_right click to
 * OnClick().
 */
public class RelativaActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RelativaActivity target;

  private View view2131296598;

  @UiThread
  public RelativaActivity_ViewBinding(RelativaActivity target) {
    // BaseTitleActivity.setContentView inflates the content layout into fl_title_content, so the
    // title bar and this screen's views share the decor view searched here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelativaActivity_ViewBinding(final RelativaActivity target, View source) {
    super(target, source);

    // The parent keeps its own private target, so this class holds a second reference for its own
    // fields.
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'OnClick'");
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    RelativaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    view2131296598.setOnClickListener(null);
    view2131296598 = null;

    // super.unbind runs last, after this class's fields and listener are cleared. A second call
    // throws at the guard above before reaching it.
    super.unbind();
  }
}
