// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.widget.CircleImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds RelationDetailActivity's head image and six TextViews, plus three click targets: btn_save
 * goes to OnSave, tv_back to OnClose and ll_relation to onClick. None of these handlers receives
 * the view.
 */
public class RelationDetailActivity_ViewBinding implements Unbinder {
  private RelationDetailActivity target;

  private View view2131296593;

  private View view2131296592;

  private View view2131296594;

  @UiThread
  public RelationDetailActivity_ViewBinding(RelationDetailActivity target) {
    // An activity's decor view is the root of its window and covers the layout set with
    // setContentView, so the binding must be built after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelationDetailActivity_ViewBinding(final RelationDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is absent or its view has another type; imgHead must be a
    // CircleImageView.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // Each target has its own handler that takes no argument, so the listeners ignore the clicked
    // view p0.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'OnSave'");
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'OnClose'");
    view2131296592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_relation, "method 'onClick'");
    view2131296594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied before this.target is cleared so its seven fields can still be nulled.
    // A second unbind throws.
    RelationDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no bound views after unbinding.
    target.imgHead = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvRelation = null;
    target.tvId = null;
    target.tvBirthday = null;
    target.tvSex = null;

    // Removing the three listeners frees the views from the anonymous classes that refer to the
    // activity.
    view2131296593.setOnClickListener(null);
    view2131296593 = null;
    view2131296592.setOnClickListener(null);
    view2131296592 = null;
    view2131296594.setOnClickListener(null);
    view2131296594 = null;
  }
}
