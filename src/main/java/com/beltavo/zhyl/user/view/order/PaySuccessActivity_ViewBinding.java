/*
 * Wires PaySuccessActivity to its layout. The constructor looks up three required text views under
 * the source view, writes them into the activity's fields, and gives the look-order view a
 * debounced click listener that calls OnClick. unbind reverses all of this and may be called only
 * once.
 */
package com.beltavo.zhyl.user.view.order;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity_ViewBinding;

public class PaySuccessActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PaySuccessActivity target;

  private View view2131296922;

  @UiThread
  public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
    // The one-argument form uses the activity window's decor view as the root for lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.tvPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_pay_amount, "field 'tvPayAmount'", TextView.class);
    // One lookup serves both the field and the click handler, and the view is kept in a field so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_look_order, "field 'tvLookOrder' and method 'OnClick'");
    target.tvLookOrder = Utils.castView(view, R.id.tv_look_order, "field 'tvLookOrder'", TextView.class);
    view2131296922 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayType = null;
    target.tvPayAmount = null;
    target.tvLookOrder = null;

    view2131296922.setOnClickListener(null);
    view2131296922 = null;

    super.unbind();
  }
}
