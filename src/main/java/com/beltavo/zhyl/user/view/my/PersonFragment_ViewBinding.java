/*
 * Connects a PersonFragment to its inflated layout. The constructor looks up each required view in
 * source, stores typed references into the fragment's fields, and attaches a debouncing click
 * listener to every clickable view. Each listener forwards the click to the fragment's single
 * OnBtnClick handler, which must tell the views apart by the view passed in. Views that only need
 * a click handler are kept in this class's own fields rather than the fragment's, so that unbind
 * can later detach their listeners. unbind must be called once, after binding; it clears every
 * fragment field and listener, and a second call throws.
 */
package com.beltavo.zhyl.user.view.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.beltavo.zhyl.user.widget.MyScrollView;

public class PersonFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses that null to detect a repeated unbind.
   */
  private PersonFragment target;

  /**
   * Every view that received a click listener, held so unbind can remove the listener; the first
   * three also back fragment fields, the rest are reachable only from here.
   */
  private View imgHeadView;
  private View rlCardView;
  private View rlInvitationView;
  private View llPhoneView;
  private View rlMessageView;
  private View llIntegralView;
  private View llWalletView;
  private View llCouponView;
  private View rlCollectView;
  private View rlCommentView;
  private View logoutView;
  private View imgSettingView;

  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    View view;
    // A view that is both a field and a click target is looked up once and then cast, and the
    // description names both uses so a failure message covers either.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'OnBtnClick'");
    target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    imgHeadView = view;
    // Every listener calls the same OnBtnClick with the clicked view, so the fragment has to
    // branch on the view's id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
    target.tvConsumption = Utils.findRequiredViewAsType(source, R.id.tv_consumption, "field 'tvConsumption'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.llAddMember = Utils.findRequiredViewAsType(source, R.id.ll_add_member, "field 'llAddMember'", LinearLayout.class);
    target.llHasMember = Utils.findRequiredViewAsType(source, R.id.ll_has_member, "field 'llHasMember'", LinearLayout.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_card, "field 'rlCard' and method 'OnBtnClick'");
    target.rlCard = Utils.castView(view, R.id.rl_card, "field 'rlCard'", RelativeLayout.class);
    rlCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
    target.tvAccumulatedAmount = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_amount, "field 'tvAccumulatedAmount'", TextView.class);
    target.tvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'tvCardBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_invitation, "field 'rlInvitation' and method 'OnBtnClick'");
    target.rlInvitation = Utils.castView(view, R.id.rl_invitation, "field 'rlInvitation'", RelativeLayout.class);
    rlInvitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    // From here on the views only carry a click handler: no fragment field is set, so the local
    // reference kept here is the only one unbind can reach.
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'OnBtnClick'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'OnBtnClick'");
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_integral, "method 'OnBtnClick'");
    llIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'OnBtnClick'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'OnBtnClick'");
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'OnBtnClick'");
    rlCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_comment, "method 'OnBtnClick'");
    rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'OnBtnClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'OnBtnClick'");
    imgSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, as the CallSuper annotation marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target first makes a second call hit the null check and throw instead
    // of touching views that were already released.
    PersonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the view hierarchy be collected while the
    // fragment instance itself lives on.
    target.mRefreshLayout = null;
    target.imgHead = null;
    target.imgStatus = null;
    target.tvPhone = null;
    target.tvMsgCount = null;
    target.tvIntegral = null;
    target.tvMember = null;
    target.tvConsumption = null;
    target.tvBalance = null;
    target.llAddMember = null;
    target.llHasMember = null;
    target.rlHead = null;
    target.rlCard = null;
    target.tvCardNumber = null;
    target.tvAccumulatedAmount = null;
    target.tvCardBalance = null;
    target.rlInvitation = null;
    target.scrollView = null;

    // Each anonymous listener captures the fragment, so removing the listeners is what stops the
    // views from keeping the fragment reachable.
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    rlCardView.setOnClickListener(null);
    rlCardView = null;
    rlInvitationView.setOnClickListener(null);
    rlInvitationView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
    llIntegralView.setOnClickListener(null);
    llIntegralView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    rlCommentView.setOnClickListener(null);
    rlCommentView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    imgSettingView.setOnClickListener(null);
    imgSettingView = null;
  }
}
