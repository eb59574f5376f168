// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my.myWallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires MyWalletActivity to the views under source: tvBalance and three RelativeLayout rows are
 * assigned to fields, and seven views forward taps to the activity's OnClick with the tapped view.
 * The three password rows are both fields and click targets, while rl_code_img, rl_detail,
 * rl_code_tv and rl_coupon are click targets only. The constructor chains to the superclass
 * binding before its own lookups. unbind nulls the four fields, detaches all seven listeners and
 * finishes with the superclass unbind.
 */
public class MyWalletActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MyWalletActivity target;

  /**
   * The seven view fields below hold the click targets, so unbind can still reach them after the
   * activity fields are gone.
   */
  private View view2131296534;

  private View view2131296535;

  private View view2131296536;

  private View view2131296529;

  private View view2131296533;

  private View view2131296530;

  private View view2131296531;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The decor view is the root for every lookup when no explicit source is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    // Shared local view: it is found once, cast to RelativeLayout for rlSettingPsw, then kept for
    // the listener; a LinearLayout at rl_setting_psw would fail the cast with
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.rl_setting_psw, "field 'rlSettingPsw' and method 'OnClick'");
    target.rlSettingPsw = Utils.castView(view, R.id.rl_setting_psw, "field 'rlSettingPsw'", RelativeLayout.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_psw, "field 'rlModifyPsw' and method 'OnClick'");
    target.rlModifyPsw = Utils.castView(view, R.id.rl_modify_psw, "field 'rlModifyPsw'", RelativeLayout.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reset_psw, "field 'rlResetPsw' and method 'OnClick'");
    target.rlResetPsw = Utils.castView(view, R.id.rl_reset_psw, "field 'rlResetPsw'", RelativeLayout.class);
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Required even without a field: a layout lacking rl_code_img throws here, naming method
    // 'OnClick'.
    view = Utils.findRequiredView(source, R.id.rl_code_img, "method 'OnClick'");
    view2131296529 = view;
    // All seven listeners call the same OnClick, passing the tapped view p0 as its only argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_detail, "method 'OnClick'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_code_tv, "method 'OnClick'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupon, "method 'OnClick'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the four views that have activity fields are nulled here; the four click-only views
    // never had fields.
    target.tvBalance = null;
    target.rlSettingPsw = null;
    target.rlModifyPsw = null;
    target.rlResetPsw = null;

    // Listener first, then field, for each of the seven; the reverse order would call
    // setOnClickListener on null.
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;

    super.unbind();
  }
}
