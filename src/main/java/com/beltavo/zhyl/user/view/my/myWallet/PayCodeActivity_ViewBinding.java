// Generated code from Butter Knife. Do not modify!
package com.beltavo.zhyl.user.view.my.myWallet;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PayCodeActivity's two ImageViews qrCode and txCode, two LinearLayouts and the tvGenerate
 * TextView from source. Taps on tv_generate, tv_temporarily_close and tv_instructions go to the
 * activity's OnClick with the tapped view. The superclass binding runs first. unbind nulls the
 * five fields, detaches the three listeners, then calls the superclass unbind.
 */
public class PayCodeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PayCodeActivity target;

  private View view2131296570;

  private View view2131296575;

  private View view2131296576;

  @UiThread
  public PayCodeActivity_ViewBinding(PayCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCodeActivity_ViewBinding(final PayCodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // qrCode and txCode are both checked as ImageView, so any ImageView subclass at those ids
    // passes.
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.txCode = Utils.findRequiredViewAsType(source, R.id.tx_code, "field 'txCode'", ImageView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);
    // tvGenerate is the one view here that is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_generate, "field 'tvGenerate' and method 'OnClick'");
    target.tvGenerate = Utils.castView(view, R.id.tv_generate, "field 'tvGenerate'", TextView.class);
    view2131296570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    // tv_temporarily_close and tv_instructions get listeners but no fields, so the stored views
    // view2131296575 and view2131296576 are the only references unbind has to them.
    view = Utils.findRequiredView(source, R.id.tv_temporarily_close, "method 'OnClick'");
    view2131296575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instructions, "method 'OnClick'");
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayCodeActivity target = this.target;
    // Throws before clearing anything if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCode = null;
    target.txCode = null;
    target.llBtn = null;
    target.tvGenerate = null;
    target.llCode = null;

    // Each listener is removed before its view is nulled, dropping the captured target reference.
    view2131296570.setOnClickListener(null);
    view2131296570 = null;
    view2131296575.setOnClickListener(null);
    view2131296575 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;

    super.unbind();
  }
}
