// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import com.beltavo.zhyl.user.widget.SwitchButton;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up SurePayActivity's views by id and wires seven clickable rows and icons to its single
 * OnClick(View) handler. unbind undoes both, so the views stop referring to the activity.
 */
public class SurePayActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SurePayActivity target;

  /**
   * Holds the rl_discount view so that unbind can clear its listener. Each view field after it
   * does the same for one clickable view, in the order the constructor binds them.
   */
  private View view2131296655;

  private View view2131296670;

  private View view2131296664;

  private View view2131296666;

  private View view2131296668;

  private View view2131296673;

  private View view2131296657;

  @UiThread
  public SurePayActivity_ViewBinding(SurePayActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurePayActivity_ViewBinding(final SurePayActivity target, View source) {
    // The base binding gets the same target and source before this class binds its own fields.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error, so a bad layout fails at once instead of leaving a null
    // field.
    target.tvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tvOrderInfo'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.imgSelCard = Utils.findRequiredViewAsType(source, R.id.img_sel_card, "field 'imgSelCard'", ImageView.class);
    target.imgSelWechat = Utils.findRequiredViewAsType(source, R.id.img_sel_wechat, "field 'imgSelWechat'", ImageView.class);
    target.imgSelOffline = Utils.findRequiredViewAsType(source, R.id.img_sel_offline, "field 'imgSelOffline'", ImageView.class);
    target.imgSelAli = Utils.findRequiredViewAsType(source, R.id.img_sel_ali, "field 'imgSelAli'", ImageView.class);
    target.tvPayCount = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'tvPayCount'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.cbCoupon = Utils.findRequiredViewAsType(source, R.id.cb_coupon, "field 'cbCoupon'", CheckBox.class);
    target.tvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'tvCouponCount'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvIntegralText = Utils.findRequiredViewAsType(source, R.id.tv_integral_text, "field 'tvIntegralText'", TextView.class);
    target.btnDeduction = Utils.findRequiredViewAsType(source, R.id.btn_deduction, "field 'btnDeduction'", SwitchButton.class);
    target.tvReceiveParty = Utils.findRequiredViewAsType(source, R.id.tv_receiv_party, "field 'tvReceiveParty'", TextView.class);
    // Click-only bindings: these views get a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.rl_discount, "method 'OnClick'");
    view2131296655 = view;
    // The debouncing listener ignores a repeat tap that arrives right after one being handled.
    // Every view here calls the same OnClick, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_offline, "method 'OnClick'");
    view2131296670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_card, "method 'OnClick'");
    view2131296664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'OnClick'");
    view2131296666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ali, "method 'OnClick'");
    view2131296668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // rl_pay goes through the same debounced OnClick, so a quick double tap on it triggers one
    // call.
    view = Utils.findRequiredView(source, R.id.rl_pay, "method 'OnClick'");
    view2131296673 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_coupon, "method 'OnClick'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SurePayActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer holds its views after unbind.
    target.tvOrderInfo = null;
    target.tvPrice = null;
    target.imgSelCard = null;
    target.imgSelWechat = null;
    target.imgSelOffline = null;
    target.imgSelAli = null;
    target.tvPayCount = null;
    target.llCoupon = null;
    target.cbCoupon = null;
    target.tvCouponCount = null;
    target.listview = null;
    target.tvDiscount = null;
    target.tvIntegralText = null;
    target.btnDeduction = null;
    target.tvReceiveParty = null;

    // Listeners are removed so the views stop reaching the activity through the anonymous
    // listeners.
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296670.setOnClickListener(null);
    view2131296670 = null;
    view2131296664.setOnClickListener(null);
    view2131296664 = null;
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296668.setOnClickListener(null);
    view2131296668 = null;
    view2131296673.setOnClickListener(null);
    view2131296673 = null;
    view2131296657.setOnClickListener(null);
    view2131296657 = null;

    // Called last, after this class has cleared its own bindings.
    super.unbind();
  }
}
