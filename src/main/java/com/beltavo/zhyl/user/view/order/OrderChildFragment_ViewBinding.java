// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds OrderChildFragment's SwipeRefreshLayout, RecyclerView and Button from a root view the
 * caller supplies, and clears those three fields in unbind. It implements Unbinder directly, sets
 * no listeners and has no superclass binding to call.
 */
public class OrderChildFragment_ViewBinding implements Unbinder {
  private OrderChildFragment target;

  @UiThread
  public OrderChildFragment_ViewBinding(OrderChildFragment target, View source) {
    this.target = target;

    // If refresh_layout is absent, the IllegalStateException fires before recycler_view is looked
    // up.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.btnPhone = Utils.findRequiredViewAsType(source, R.id.btn_phone, "field 'btnPhone'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderChildFragment target = this.target;
    // Repeat calls throw; @CallSuper requires any overriding subclass to call this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.btnPhone = null;
  }
}
