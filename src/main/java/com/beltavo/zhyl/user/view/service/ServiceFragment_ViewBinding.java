// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the list, the refresh layout, three header TextViews and a phone view into a
 * ServiceFragment, and routes their clicks to the fragment.
 */
public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  /**
   * The four view fields hold the four clickable views so that unbind can remove each listener;
   * they are set only in the constructor.
   */
  private View view2131296586;

  private View view2131296760;

  private View view2131296452;

  private View view2131296538;

  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    // tv_group is both a field and a click source: it is looked up once, castView checks that it
    // is a TextView, and that same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'OnClick'");
    target.tvGroup = Utils.castView(view, R.id.tv_group, "field 'tvGroup'", TextView.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tvGroup, tvCata and tvSort all call the same OnClick with the tapped view, so OnClick
        // has to tell them apart from that view.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cata, "field 'tvCata' and method 'OnClick'");
    target.tvCata = Utils.castView(view, R.id.tv_cata, "field 'tvCata'", TextView.class);
    view2131296760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The field tvSort is bound to the view with id tv_time, so the field name and the layout id
    // differ.
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvSort' and method 'OnClick'");
    target.tvSort = Utils.castView(view, R.id.tv_time, "field 'tvSort'", TextView.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_phone is only wired for clicks and is not stored in the fragment; its click calls
    // onClickPhone without the view.
    view = Utils.findRequiredView(source, R.id.tv_phone, "method 'onClickPhone'");
    view2131296538 = view;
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
    ServiceFragment target = this.target;
    // unbind is allowed once; target being null means an earlier call already cleared everything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvGroup = null;
    target.tvCata = null;
    target.tvSort = null;

    // The listeners come off in the order they were set, and each stored view is nulled right
    // after its listener.
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296760.setOnClickListener(null);
    view2131296760 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
  }
}
