// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AddressManageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings were already cleared,
   * and unbind checks this so that a second call throws.
   */
  private AddressManageActivity target;

  /**
   * Kept only so that unbind can take the click listener off btn_add.
   */
  private View view2131296438;

  @UiThread
  public AddressManageActivity_ViewBinding(AddressManageActivity target) {
    // Uses the window's decor view as the root, so each id is looked up anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManageActivity_ViewBinding(final AddressManageActivity target, View source) {
    // The base class binds the title views first, and the fields below are added on top of those.
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // findRequiredView throws when the id is missing from source; the quoted text names the
    // binding in that error message.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'OnClick'");
    view2131296438 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches OnClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddressManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Taking the listener off drops the anonymous class's reference to the activity.
    view2131296438.setOnClickListener(null);
    view2131296438 = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
