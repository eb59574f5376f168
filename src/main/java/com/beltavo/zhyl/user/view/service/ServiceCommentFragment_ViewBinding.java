/*
 * Binds ServiceCommentFragment's annotated fields to views found in source, and routes clicks on
 * tv_look_all to the fragment's OnClick through a debouncing listener. unbind clears these
 * references and removes the listener, and it can run only once.
 */
package com.beltavo.zhyl.user.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;

public class ServiceCommentFragment_ViewBinding implements Unbinder {
  private ServiceCommentFragment target;

  /**
   * Holds the clicked view so unbind can remove its listener.
   */
  private View view2131296921;

  @UiThread
  public ServiceCommentFragment_ViewBinding(final ServiceCommentFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and names
    // the field in the message.
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    target.gvCommentTag = Utils.findRequiredViewAsType(source, R.id.gv_comment_tag, "field 'gvCommentTag'", GridView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_all, "method 'OnClick'");
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCommentFragment target = this.target;
    // A second call throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentCount = null;
    target.gvCommentTag = null;
    target.recyclerView = null;

    // Removing the listener drops its reference to the fragment, which could otherwise be reached
    // through the view.
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
  }
}
