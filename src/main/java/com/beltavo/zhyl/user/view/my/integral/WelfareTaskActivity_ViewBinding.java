// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my.integral;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

public class WelfareTaskActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set by the constructor and cleared first thing in unbind; its null state is what makes a
   * second unbind throw.
   */
  private WelfareTaskActivity target;

  /**
   * Holds the btn_finish_login view so unbind can still reach it to detach its listener after the
   * activity field is nulled.
   */
  private View view2131296684;

  private View view2131296685;

  private View view2131296686;

  private View view2131296687;

  private View view2131296689;

  @UiThread
  public WelfareTaskActivity_ViewBinding(WelfareTaskActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole window rather
    // than one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelfareTaskActivity_ViewBinding(final WelfareTaskActivity target, View source) {
    // The superclass binding receives the same target and source before this class binds its own
    // views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, when the id is
    // absent under source; the text names both field and method so the message says which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.btn_finish_login, "field 'btnFinishLogin' and method 'OnClick'");
    // castView checks the type: a Button at btn_finish_login passes because Button extends
    // TextView, while an ImageView there would throw naming field 'btnFinishLogin'.
    target.btnFinishLogin = Utils.castView(view, R.id.btn_finish_login, "field 'btnFinishLogin'", TextView.class);
    view2131296684 = view;
    // DebouncingOnClickListener swallows rapid repeat taps before calling doClick, and this
    // anonymous class captures the final target parameter, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish_sign, "field 'btnFinishSign' and method 'OnClick'");
    target.btnFinishSign = Utils.castView(view, R.id.btn_finish_sign, "field 'btnFinishSign'", TextView.class);
    view2131296685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish_comment, "field 'btnFinishComment' and method 'OnClick'");
    target.btnFinishComment = Utils.castView(view, R.id.btn_finish_comment, "field 'btnFinishComment'", TextView.class);
    view2131296686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish_order, "field 'btnFinishOrder' and method 'OnClick'");
    target.btnFinishOrder = Utils.castView(view, R.id.btn_finish_order, "field 'btnFinishOrder'", TextView.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // btnFinishInvite is looked up and cast in one call and gets no listener, so no view field is
    // kept for it and unbind only nulls the activity field.
    target.btnFinishInvite = Utils.findRequiredViewAsType(source, R.id.btn_finish_invite, "field 'btnFinishInvite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish_recharge, "field 'btnFinishRecharge' and method 'OnClick'");
    target.btnFinishRecharge = Utils.castView(view, R.id.btn_finish_recharge, "field 'btnFinishRecharge'", TextView.class);
    view2131296689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelfareTaskActivity target = this.target;
    // A second unbind hits this check because this.target was nulled on the first call, and it
    // throws before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnFinishLogin = null;
    target.btnFinishSign = null;
    target.btnFinishComment = null;
    target.btnFinishOrder = null;
    target.btnFinishInvite = null;
    target.btnFinishRecharge = null;

    // Removing the listeners drops their hold on the activity captured in the constructor.
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131296685.setOnClickListener(null);
    view2131296685 = null;
    view2131296686.setOnClickListener(null);
    view2131296686 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296689.setOnClickListener(null);
    view2131296689 = null;

    // Superclass cleanup runs last, after this class has released its own bindings.
    super.unbind();
  }
}
