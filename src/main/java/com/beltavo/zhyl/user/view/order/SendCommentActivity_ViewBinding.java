/*
 * Connects SendCommentActivity to its layout. The constructor finds ten required views under the
 * source view and writes them into the activity's fields: the head image, comment-type radio
 * group, content field, image grid, checkbox, tag grid, and two rating star views with their point
 * labels. The send row gets a debounced listener that calls onSend. unbind clears every one of
 * these references and then hands off to the base class.
 */
package com.beltavo.zhyl.user.view.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.beltavo.zhyl.user.widget.MyGridView;
import com.beltavo.zhyl.user.widget.RatingStarView;

public class SendCommentActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SendCommentActivity target;

  private View view2131296719;

  @UiThread
  public SendCommentActivity_ViewBinding(SendCommentActivity target) {
    // Lookups start from the window's decor view, so the activity's layout must already be set, or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendCommentActivity_ViewBinding(final SendCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has another type. A
    // layout change that drops one of these views therefore fails at binding time rather than
    // later with a null field.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.rgCommentType = Utils.findRequiredViewAsType(source, R.id.rg_comment_type, "field 'rgCommentType'", RadioGroup.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.gdImg = Utils.findRequiredViewAsType(source, R.id.gd_img, "field 'gdImg'", MyGridView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    target.gdCommentTag = Utils.findRequiredViewAsType(source, R.id.gd_comment_tag, "field 'gdCommentTag'", MyGridView.class);
    target.svSkill = Utils.findRequiredViewAsType(source, R.id.sv_skill, "field 'svSkill'", RatingStarView.class);
    target.tvSkillPoint = Utils.findRequiredViewAsType(source, R.id.tv_skill_point, "field 'tvSkillPoint'", TextView.class);
    target.svAttitude = Utils.findRequiredViewAsType(source, R.id.sv_attitude, "field 'svAttitude'", RatingStarView.class);
    target.tvAttitudePoint = Utils.findRequiredViewAsType(source, R.id.tv_attitude_point, "field 'tvAttitudePoint'", TextView.class);
    // The send row is only a click target, so no activity field receives it. The view is held here
    // only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_send, "method 'onSend'");
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    SendCommentActivity target = this.target;
    // Calling unbind twice fails here. target is nulled before the fields are cleared, so the
    // binding counts as released from this point on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.rgCommentType = null;
    target.etContent = null;
    target.gdImg = null;
    target.cb = null;
    target.gdCommentTag = null;
    target.svSkill = null;
    target.tvSkillPoint = null;
    target.svAttitude = null;
    target.tvAttitudePoint = null;

    view2131296719.setOnClickListener(null);
    view2131296719 = null;

    // The base class bindings are released last, after this class's own references.
    super.unbind();
  }
}
