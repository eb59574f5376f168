/*
 * Binds SettingActivity's views for ButterKnife on top of the base title binding. The base
 * constructor runs first; then the version and cache labels and the blacklist and feedback rows
 * are stored into the activity. All seven rows get a debouncing listener that forwards to
 * OnBtnClick. unbind reverses this and then calls the base unbind, so each level releases its own
 * views exactly once.
 */
package com.beltavo.zhyl.user.view.my;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SettingActivity target;

  private View rlBlacklistView;
  private View rlFeedbackView;
  private View rlModifyPswView;
  private View rlAddressView;
  private View rlLogoutView;
  private View rlVersionView;
  private View rlClearView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The one-argument form binds against the activity's decor view, so the ids are looked up
    // anywhere in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // Base bindings are made before this class's bindings, and unbind releases them after this
    // class's own.
    super(target, source);

    this.target = target;

    View view;
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    // A row that is both a field and a click target is looked up once and cast; a missing id or a
    // wrong type throws IllegalStateException during binding.
    view = Utils.findRequiredView(source, R.id.rl_blacklist, "field 'rlBlacklist' and method 'OnBtnClick'");
    target.rlBlacklist = Utils.castView(view, R.id.rl_blacklist, "field 'rlBlacklist'", RelativeLayout.class);
    rlBlacklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedback, "field 'rlFeedback' and method 'OnBtnClick'");
    target.rlFeedback = Utils.castView(view, R.id.rl_feedback, "field 'rlFeedback'", RelativeLayout.class);
    rlFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    // These five rows only need click handling, so they are kept here for unbind and never set on
    // the activity.
    view = Utils.findRequiredView(source, R.id.rl_modify_psw, "method 'OnBtnClick'");
    rlModifyPswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'OnBtnClick'");
    rlAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logout, "method 'OnBtnClick'");
    rlLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version, "method 'OnBtnClick'");
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear, "method 'OnBtnClick'");
    rlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw before any view is touched; super.unbind
    // runs last, after this level has cleared its own views.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.tvClear = null;
    target.rlBlacklist = null;
    target.rlFeedback = null;

    // Each anonymous listener captures the activity, so removing the listeners drops those
    // references from the views.
    rlBlacklistView.setOnClickListener(null);
    rlBlacklistView = null;
    rlFeedbackView.setOnClickListener(null);
    rlFeedbackView = null;
    rlModifyPswView.setOnClickListener(null);
    rlModifyPswView = null;
    rlAddressView.setOnClickListener(null);
    rlAddressView = null;
    rlLogoutView.setOnClickListener(null);
    rlLogoutView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    rlClearView.setOnClickListener(null);
    rlClearView = null;

    super.unbind();
  }
}
