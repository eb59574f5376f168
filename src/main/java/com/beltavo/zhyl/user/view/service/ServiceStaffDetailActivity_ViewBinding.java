// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the profile screen's tab radio buttons, header views and fragment container into a
 * ServiceStaffDetailActivity, and routes the clicks of five views to its OnClick.
 */
public class ServiceStaffDetailActivity_ViewBinding implements Unbinder {
  private ServiceStaffDetailActivity target;

  /**
   * The five view fields hold the clickable views so that unbind can remove each listener; they
   * are set only in the constructor.
   */
  private View view2131296625;

  private View view2131296632;

  private View view2131296626;

  private View view2131296631;

  private View view2131296320;

  @UiThread
  public ServiceStaffDetailActivity_ViewBinding(ServiceStaffDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceStaffDetailActivity_ViewBinding(final ServiceStaffDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.rbDetail = Utils.findRequiredViewAsType(source, R.id.rb_detail, "field 'rbDetail'", RadioButton.class);
    // The field rbComment is looked up under the id rb_commment; the lookup depends on that exact
    // id.
    target.rbComment = Utils.findRequiredViewAsType(source, R.id.rb_commment, "field 'rbComment'", RadioButton.class);
    target.rbMap = Utils.findRequiredViewAsType(source, R.id.rb_map, "field 'rbMap'", RadioButton.class);
    target.rgTag = Utils.findRequiredViewAsType(source, R.id.rg_tag, "field 'rgTag'", RadioGroup.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // img_collect is both a field and a click source: it is looked up once, cast to ImageView,
    // stored, and given the listener.
    view = Utils.findRequiredView(source, R.id.img_collect, "field 'imgCollect' and method 'OnClick'");
    target.imgCollect = Utils.castView(view, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five click bindings call the same OnClick(View), which must branch on the tapped
        // view to tell collect, reservations, share, call and close apart.
        target.OnClick(p0);
      }
    });
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    // The four buttons from here on are wired only for clicks and are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.btn_reservations, "method 'OnClick'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'OnClick'");
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'OnClick'");
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'OnClick'");
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceStaffDetailActivity target = this.target;
    // unbind is allowed once; a null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before the listeners come off, and each stored view is nulled after its
    // listener.
    target.rbDetail = null;
    target.rbComment = null;
    target.rbMap = null;
    target.rgTag = null;
    target.imgHead = null;
    target.tvStatus = null;
    target.imgCollect = null;
    target.mFragmentContainer = null;

    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;
  }
}
