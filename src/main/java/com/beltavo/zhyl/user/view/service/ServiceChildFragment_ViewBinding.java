// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the list, the refresh layout and the phone button of a ServiceChildFragment, and clears
 * them again in unbind.
 */
public class ServiceChildFragment_ViewBinding implements Unbinder {
  private ServiceChildFragment target;

  /**
   * Holds the phone button only so that unbind can take its click listener off again.
   */
  private View view2131296457;

  @UiThread
  public ServiceChildFragment_ViewBinding(final ServiceChildFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // The phone button is not stored in the fragment; only its click is wired, and onClickPhone is
    // called without the tapped view.
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'onClickPhone'");
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceChildFragment target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the
    // button no longer keeps the fragment reachable.
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
  }
}
