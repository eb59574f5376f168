// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my.member;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import com.beltavo.zhyl.user.widget.CircleImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up seventeen views under source for MemberActivity. Fourteen are assigned to activity
 * fields, among them a CircleImageView, three ScrollViews, several layouts and a radio group. Four
 * clickable views forward taps to the activity's OnClick with the tapped view. Only tv_fee_receive
 * is both a field and a click target; tv_add_member, tv_charge and tv_order_card are bound for
 * clicks alone. Construction chains to the superclass binding first, and unbind undoes the work in
 * layers: fields, then listeners, then the superclass.
 */
public class MemberActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null between construction and the first unbind; a null value means the bindings are
   * already gone.
   */
  private MemberActivity target;

  private View view2131296488;

  private View view2131296497;

  private View view2131296507;

  private View view2131296506;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target) {
    // The decor view root lets lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberActivity_ViewBinding(final MemberActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The CircleImageView type check happens inside findRequiredViewAsType; a plain ImageView at
    // img_head would throw IllegalStateException naming field 'imgHead'.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // Found once and used twice: cast into tvFeeReceive and kept in view2131296488 for the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_fee_receive, "field 'tvFeeReceive' and method 'OnClick'");
    target.tvFeeReceive = Utils.castView(view, R.id.tv_fee_receive, "field 'tvFeeReceive'", TextView.class);
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.tvAccumulatedAmount = Utils.findRequiredViewAsType(source, R.id.tv_accumulated_amount, "field 'tvAccumulatedAmount'", TextView.class);
    target.tvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'tvCardBalance'", TextView.class);
    target.llHasMember = Utils.findRequiredViewAsType(source, R.id.ll_has_member, "field 'llHasMember'", LinearLayout.class);
    target.slPrivilege = Utils.findRequiredViewAsType(source, R.id.sl_privilege, "field 'slPrivilege'", ScrollView.class);
    target.slLevel = Utils.findRequiredViewAsType(source, R.id.sl_level, "field 'slLevel'", ScrollView.class);
    target.slRule = Utils.findRequiredViewAsType(source, R.id.sl_rule, "field 'slRule'", ScrollView.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.llCharge = Utils.findRequiredViewAsType(source, R.id.ll_charge, "field 'llCharge'", LinearLayout.class);
    target.llAddMember = Utils.findRequiredViewAsType(source, R.id.ll_add_member, "field 'llAddMember'", LinearLayout.class);
    // A method-only binding: the view is still required, so a layout without tv_add_member fails
    // here, but the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tv_add_member, "method 'OnClick'");
    view2131296497 = view;
    // OnClick receives the clicked view as p0, its only argument for telling the four click
    // targets apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'OnClick'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_card, "method 'OnClick'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberActivity target = this.target;
    // Guard against a double unbind; it throws before any field or listener is cleared, so nothing
    // is left half-released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all fourteen fields leaves the activity holding no views from this layout through
    // them.
    target.imgHead = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvFeeReceive = null;
    target.rlUserInfo = null;
    target.tvAccumulatedAmount = null;
    target.tvCardBalance = null;
    target.llHasMember = null;
    target.slPrivilege = null;
    target.slLevel = null;
    target.slRule = null;
    target.rg = null;
    target.llCharge = null;
    target.llAddMember = null;

    // Each of the four listeners is detached before its view field is nulled; reversing the two
    // lines would call setOnClickListener on null.
    view2131296488.setOnClickListener(null);
    view2131296488 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;

    // Superclass cleanup comes after this class has released everything of its own.
    super.unbind();
  }
}
