// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my;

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

public class MsgActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MsgActivity target;

  /**
   * The three kept views are the health, order and charge rows, held so that unbind can clear
   * their listeners.
   */
  private View view2131296511;

  private View view2131296515;

  private View view2131296519;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target) {
    // Binds with the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each row is found once, cast to RelativeLayout for its field and given a listener, so it is
    // both a field and a click target.
    view = Utils.findRequiredView(source, R.id.rl_health, "field 'rlHealth' and method 'OnClick'");
    target.rlHealth = Utils.castView(view, R.id.rl_health, "field 'rlHealth'", RelativeLayout.class);
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call OnClick with the clicked view, so the activity has to branch on that
        // view to know which row was tapped.
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_order, "field 'rlOrder' and method 'OnClick'");
    target.rlOrder = Utils.castView(view, R.id.rl_order, "field 'rlOrder'", RelativeLayout.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_charge, "field 'rlCharge' and method 'OnClick'");
    target.rlCharge = Utils.castView(view, R.id.rl_charge, "field 'rlCharge'", RelativeLayout.class);
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The time and content texts for the three rows are plain fields, each checked to be a
    // TextView; a missing id or a wrong type throws.
    target.tvHealthTime = Utils.findRequiredViewAsType(source, R.id.tv_health_time, "field 'tvHealthTime'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'tvChargeTime'", TextView.class);
    target.tvHealthContent = Utils.findRequiredViewAsType(source, R.id.tv_health_content, "field 'tvHealthContent'", TextView.class);
    target.tvOrderContent = Utils.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tvOrderContent'", TextView.class);
    target.tvChargeContent = Utils.findRequiredViewAsType(source, R.id.tv_charge_content, "field 'tvChargeContent'", TextView.class);
    // view1 to view3 are bound as plain View with no cast, so any view type in the layout fits
    // them.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
  }

  @Override
  public void unbind() {
    // A second call throws. Otherwise all twelve fields are nulled and the three row listeners are
    // taken off before the base unbind.
    MsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHealth = null;
    target.rlOrder = null;
    target.rlCharge = null;
    target.tvHealthTime = null;
    target.tvOrderTime = null;
    target.tvChargeTime = null;
    target.tvHealthContent = null;
    target.tvOrderContent = null;
    target.tvChargeContent = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;

    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;

    super.unbind();
  }
}
