/*
 * Shows a payment confirmation screen built from three Intent extras: an integer payment type that
 * picks an HTML label, a double amount, and a work id. The work id is kept in a field so the
 * look-order click can open OrderDetailActivity with it and then close this screen.
 */
package com.beltavo.zhyl.user.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;

public class PaySuccessActivity extends BaseTitleActivity {

    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_look_order)
    TextView tvLookOrder;
    private String workId;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing or unknown payType (the default is -1) matches no case, so payStr stays empty
        // and the payment-type line shows blank.
        int payType = getIntent().getIntExtra("payType", -1);
        double totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        workId = getIntent().getStringExtra("workId");
        String payStr = "";
        switch (payType) {
            case 1:
                payStr = "<font color='#000000'>支付方式 </font>消费券支付";
                break;
            case 2:
                payStr = "<font color='#000000'>支付方式 </font>微信支付";
                break;
            case 3:
                payStr = "<font color='#000000'>支付方式 </font>支付宝支付";
                break;
            case 4:
                payStr = "<font color='#000000'>支付方式 </font>线下支付";
                break;
            case 5:
                payStr = "<font color='#000000'>支付方式 </font>会员卡支付";
                break;
        }
        tvPayType.setText(Html.fromHtml(payStr));
        // The amount is joined using Java's double-to-string conversion, so 12.5 shows as "12.5"
        // and 10 shows as "10.0".
        tvPayAmount.setText(Html.fromHtml("<font color='#000000'>支付金额 </font>￥" + totalPrice));
        // With no workId, or with the value "00000", the link is hidden but still takes up layout
        // space, because INVISIBLE is not GONE.
        if (TextUtils.isEmpty(workId)||workId.equals("00000")){
            tvLookOrder.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick(R.id.tv_look_order)
    void OnClick() {
        Intent intent = new Intent(mActivity, OrderDetailActivity.class);
        intent.putExtra("workId", workId);
        startActivity(intent);
        // finish() removes this screen, so going back from the detail screen does not return here.
        finish();
    }
}
