// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import com.beltavo.zhyl.user.widget.CircleImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects OrderDetailActivity to thirty-five views under source. Twenty-six are assigned to
 * activity fields and eleven forward taps to the activity's OnClick with the tapped view.
 * Twenty-four views are bound as fields only, covering ImageViews, a CircleImageView, a GridView,
 * many TextViews and several layouts. btn_finish_service and btn_comment are both Button fields
 * and click targets, and nine more views are click targets only. The constructor runs the
 * superclass binding first; unbind clears the twenty-six fields, detaches the eleven listeners,
 * then calls the superclass unbind.
 */
public class OrderDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Holds the activity from construction until the first unbind; a null here marks the binding as
   * already cleared.
   */
  private OrderDetailActivity target;

  /**
   * The eleven view fields hold the click targets so unbind can detach their listeners; two of
   * these views also have activity fields, and the other nine are reachable only here.
   */
  private View view2131296565;

  private View view2131296569;

  private View view2131296561;

  private View view2131296567;

  private View view2131296562;

  private View view2131296568;

  private View view2131296564;

  private View view2131296553;

  private View view2131296549;

  private View view2131296559;

  private View view2131296551;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no source given, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    // The superclass binding runs first, with the same target and source.
    super(target, source);

    this.target = target;

    View view;
    // Field-only lookups fail fast: the first missing id among these twenty-four throws
    // IllegalStateException naming its field, and no later lookup or listener setup runs.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    // imgServiceHead and imgUnprocess are checked as ImageView, while imgHead must be a
    // CircleImageView.
    target.imgServiceHead = Utils.findRequiredViewAsType(source, R.id.img_service_head, "field 'imgServiceHead'", ImageView.class);
    target.imgUnprocess = Utils.findRequiredViewAsType(source, R.id.img_unprocess, "field 'imgUnprocess'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.gvTag = Utils.findRequiredViewAsType(source, R.id.gv_tag, "field 'gvTag'", GridView.class);
    target.tvServiceCount = Utils.findRequiredViewAsType(source, R.id.tv_service_count, "field 'tvServiceCount'", TextView.class);
    target.tvServiceType = Utils.findRequiredViewAsType(source, R.id.tv_service_type, "field 'tvServiceType'", TextView.class);
    target.tvServicePrice = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tvServicePrice'", TextView.class);
    target.rlProcess = Utils.findRequiredViewAsType(source, R.id.rl_process, "field 'rlProcess'", RelativeLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvOrderUser = Utils.findRequiredViewAsType(source, R.id.tv_order_user, "field 'tvOrderUser'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvReqTime = Utils.findRequiredViewAsType(source, R.id.tv_req_time, "field 'tvReqTime'", TextView.class);
    target.dataListLayout = Utils.findRequiredViewAsType(source, R.id.data_list_layout, "field 'dataListLayout'", LinearLayout.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // The field frameLayout is bound from id fl_img; the description string uses the field name,
    // so an error here says 'frameLayout'.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_img, "field 'frameLayout'", FrameLayout.class);
    // llCancel, llFinish, llProcessing and llProcessingCancel are each bound as LinearLayout from
    // their own ids.
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
    target.llProcessing = Utils.findRequiredViewAsType(source, R.id.ll_processing, "field 'llProcessing'", LinearLayout.class);
    target.llProcessingCancel = Utils.findRequiredViewAsType(source, R.id.ll_processing_cancel, "field 'llProcessingCancel'", LinearLayout.class);
    // btn_finish_service must be a Button or a subclass of it; one view serves both the
    // btnFinishService field and the listener, so no second lookup is made.
    view = Utils.findRequiredView(source, R.id.btn_finish_service, "field 'btnFinishService' and method 'OnClick'");
    target.btnFinishService = Utils.castView(view, R.id.btn_finish_service, "field 'btnFinishService'", Button.class);
    view2131296565 = view;
    // The anonymous listener captures the final target parameter, and DebouncingOnClickListener
    // drops rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same field-plus-listener pattern as btnFinishService, with the Button type checked.
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'OnClick'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", Button.class);
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on the bindings are method-only: each id must exist, the activity gets no field,
    // and only the view field keeps the view.
    view = Utils.findRequiredView(source, R.id.btn_del_order, "method 'OnClick'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish_del, "method 'OnClick'");
    view2131296567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reorder, "method 'OnClick'");
    view2131296562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order_again, "method 'OnClick'");
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_track_service, "method 'OnClick'");
    view2131296564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // tv_call_group and tv_call_service are also click targets; their type is never checked
    // because no cast is made.
    view = Utils.findRequiredView(source, R.id.tv_call_group, "method 'OnClick'");
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call_service, "method 'OnClick'");
    view2131296549 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_processing_cancel, "method 'OnClick'");
    view2131296559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btn_copy is the last required lookup, so a layout missing it throws only after the other
    // thirty-four views are bound and ten listeners set.
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'OnClick'");
    view2131296551 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // For all eleven click targets, OnClick gets the tapped view p0 as its only argument.
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Throws on a repeat call before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-six activity fields, the same ones assigned in the constructor.
    target.imgHead = null;
    target.imgServiceHead = null;
    target.imgUnprocess = null;
    target.tvStatus = null;
    target.tvName = null;
    target.gvTag = null;
    target.tvServiceCount = null;
    target.tvServiceType = null;
    target.tvServicePrice = null;
    target.rlProcess = null;
    target.tvOrderId = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvOrderUser = null;
    target.tvGroupName = null;
    target.tvCreateTime = null;
    target.tvReqTime = null;
    target.dataListLayout = null;
    target.tvOrderStatus = null;
    target.frameLayout = null;
    target.llCancel = null;
    target.llFinish = null;
    target.llProcessing = null;
    target.llProcessingCancel = null;
    target.btnFinishService = null;
    target.btnComment = null;

    // Each listener is removed before its view field is nulled; swapping the pair would call
    // setOnClickListener on null. Removing it also drops the listener's captured reference to the
    // activity.
    view2131296565.setOnClickListener(null);
    view2131296565 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296567.setOnClickListener(null);
    view2131296567 = null;
    view2131296562.setOnClickListener(null);
    view2131296562 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131296564.setOnClickListener(null);
    view2131296564 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296549.setOnClickListener(null);
    view2131296549 = null;
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296551.setOnClickListener(null);
    view2131296551 = null;

    // Superclass cleanup comes last, after this class has released every binding of its own.
    super.unbind();
  }
}
