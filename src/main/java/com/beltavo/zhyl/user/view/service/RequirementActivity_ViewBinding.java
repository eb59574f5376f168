// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.service;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up RequirementActivity's form views and sends six clickable views to its one
 * onClick(View). ll_cata and ll_group are both stored as fields and made clickable.
 */
public class RequirementActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private RequirementActivity target;

  /**
   * Holds ll_cata so that unbind can clear its listener. Each view field after it does the same
   * for one clicked view, in binding order.
   */
  private View view2131296603;

  private View view2131296601;

  private View view2131296611;

  private View view2131296605;

  private View view2131296607;

  private View view2131296609;

  @UiThread
  public RequirementActivity_ViewBinding(RequirementActivity target) {
    // The single-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequirementActivity_ViewBinding(final RequirementActivity target, View source) {
    // The base binding is set up first, from the same source.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view is of
    // another class.
    target.llServiceName = Utils.findRequiredViewAsType(source, R.id.ll_service_name, "field 'llServiceName'", LinearLayout.class);
    target.tvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tvServiceName'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvOrganizationName = Utils.findRequiredViewAsType(source, R.id.tv_organization_name, "field 'tvOrganizationName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.editIntroduction = Utils.findRequiredViewAsType(source, R.id.edit_introduction, "field 'editIntroduction'", EditText.class);
    // Found once and used twice: castView stores it in llCata as a LinearLayout, and the same view
    // gets the listener. The description covers both uses, so an error names each.
    view = Utils.findRequiredView(source, R.id.ll_cata, "field 'llCata' and method 'onClick'");
    target.llCata = Utils.castView(view, R.id.ll_cata, "field 'llCata'", LinearLayout.class);
    view2131296603 = view;
    // Debounced, so a rapid repeat tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for ll_group: it is kept in llGroup and also routed to onClick.
    view = Utils.findRequiredView(source, R.id.ll_group, "field 'llGroup' and method 'onClick'");
    target.llGroup = Utils.castView(view, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views (rl_requirement, the start and end time rows, and btn_voice) only
    // get a listener. onClick tells them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.rl_requirement, "method 'onClick'");
    view2131296611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onClick'");
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onClick'");
    view2131296607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_voice, "method 'onClick'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RequirementActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llServiceName = null;
    target.tvServiceName = null;
    target.tvProjectName = null;
    target.tvOrganizationName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.editIntroduction = null;
    // llCata and llGroup are nulled here with the other fields. Their listeners are removed below
    // through the view fields that hold the same views.
    target.llCata = null;
    target.llGroup = null;

    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296611.setOnClickListener(null);
    view2131296611 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;

    // Runs after this class's own bindings are cleared.
    super.unbind();
  }
}
