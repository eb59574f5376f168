// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.youth.banner.Banner;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds HomeFragment's banner, location, head image, name, grid, weather and network-tip views,
 * plus eight click targets that all call onViewClicked with the tapped view. btn_manage and
 * rl_weather are also kept as fields; the other six targets only get listeners.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131296737;

  private View view2131296735;

  private View view2131296734;

  private View view2131296741;

  private View view2131296739;

  private View view2131296742;

  private View view2131296511;

  private View view2131296740;

  /**
   * This is the only constructor. It takes the fragment's inflated root as source, the form
   * BaseFragment.onCreateView uses with ButterKnife.bind(this, rootView), because a fragment has
   * no window of its own to search.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Banner and CircleImageView are looked up by type like the platform widgets, so a view of
    // another type at that id throws here.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // btn_manage is found once and cast to ImageButton for the field; the same object then gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_manage, "field 'btnManage' and method 'onViewClicked'");
    target.btnManage = Utils.castView(view, R.id.btn_manage, "field 'btnManage'", ImageButton.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tvWeather'", TextView.class);
    target.imgWeather = Utils.findRequiredViewAsType(source, R.id.img_weather, "field 'imgWeather'", ImageView.class);
    target.tvNetTip = Utils.findRequiredViewAsType(source, R.id.tv_net_tip, "field 'tvNetTip'", TextView.class);
    // marView1 is taken as a plain View with no cast, so any view type at mar_view_1 is accepted.
    target.marView1 = Utils.findRequiredView(source, R.id.mar_view_1, "field 'marView1'");
    // rl_weather is both the rlWeather field and a click target, bound the same way as btn_manage.
    view = Utils.findRequiredView(source, R.id.rl_weather, "field 'rlWeather' and method 'onViewClicked'");
    target.rlWeather = Utils.castView(view, R.id.rl_weather, "field 'rlWeather'", RelativeLayout.class);
    view2131296735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining six targets (ll_login, ll_proress, rl_official, rl_safe, rl_health and
    // rl_market) all share onViewClicked, so the tapped view passed in is what distinguishes them.
    view = Utils.findRequiredView(source, R.id.ll_login, "method 'onViewClicked'");
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_proress, "method 'onViewClicked'");
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_official, "method 'onViewClicked'");
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_safe, "method 'onViewClicked'");
    view2131296742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_health, "method 'onViewClicked'");
    view2131296511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_market, "method 'onViewClicked'");
    view2131296740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // When bound through BaseFragment, its onDestroyView calls this once and then drops the
    // Unbinder. A second direct call would throw at the guard.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the fragment keeps no view between onDestroyView and its
    // next onCreateView.
    target.banner = null;
    target.tvLocation = null;
    target.imgHead = null;
    target.tvName = null;
    target.btnManage = null;
    target.gridView = null;
    target.tvWeather = null;
    target.imgWeather = null;
    target.tvNetTip = null;
    target.marView1 = null;
    target.rlWeather = null;

    // All eight listeners are cleared, which ends the anonymous classes' references to the
    // fragment from the destroyed view tree.
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
    view2131296742.setOnClickListener(null);
    view2131296742 = null;
    view2131296511.setOnClickListener(null);
    view2131296511 = null;
    view2131296740.setOnClickListener(null);
    view2131296740 = null;
  }
}
