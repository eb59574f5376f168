/*
 * Lets the user recharge a membership card. The card number comes from the launching intent or, if
 * that is empty, from a lookup of the group's first type-1 card. The typed amount is checked, a
 * pay type is chosen in a dialog, and a deposit is posted. The deposit response carries a trade
 * number, which is handed to either the Alipay or the WeChat Pay request. Results come back
 * through mHandler or through the static flag on WXPayEntryActivity checked in onResume. mHandler
 * also runs the delayed refresh of the total label as the amount changes.
 */
package com.beltavo.zhyl.user.view.my.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.CardListData;
import com.beltavo.zhyl.user.data.model.order.WechatPayData;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.tools.pay.PayTools;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.SelectPayTypeDialog;
import com.beltavo.zhyl.user.view.dialog.SettingPswDialog;
import com.beltavo.zhyl.user.view.order.PaySuccessActivity;
import com.beltavo.zhyl.user.wxapi.WXPayEntryActivity;

import java.util.List;

/**
 * description：会员卡充值
 */
public class RechargeActivity extends BaseTitleActivity {
    @BindView(R.id.edit_money)
    EditText editMoney;
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;

    /**
     * Target card: filled from the intent extra or by getCardList, and checked in OnPay before any
     * payment starts.
     */
    private String cardNo;
    /**
     * Message what value for the delayed total-label refresh. It shares mHandler with the Alipay
     * result message, so it must stay distinct from that value.
     */
    private final int HANDLER_MESSAGE = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("会员卡充值");

        cardNo = getIntent().getStringExtra("cardNo");
        // A missing or empty extra starts a lookup; until a type-1 card is found, OnPay refuses to
        // pay.
        if(TextUtils.isEmpty(cardNo)){
            getCardList();
        }

        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {
                // Caps the amount at two decimals. For "12.345", posDot is 2 and 6-2-1=3 digits
                // follow the dot, so the character at index 5 is deleted, leaving "12.34". A dot
                // at index 0 is not checked. Editing s calls the watcher again with the shortened
                // text.
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change cancels the pending refresh and schedules a new one, so the total
                // label updates 500 ms after the last keystroke.
                mHandler.removeMessages(HANDLER_MESSAGE);
                mHandler.sendEmptyMessageDelayed(HANDLER_MESSAGE, 500);
            }

        });
    }

    @OnClick({R.id.tv_pay})
    void OnPay() {
        if(TextUtils.isEmpty(cardNo)){
            ToastTool.showToast(mActivity, "您还没领取会员卡，请领取后再充值");
        }else{
            String money = editMoney.getText().toString().trim();
            if(TextUtils.isEmpty(money)){
                ToastTool.showToast(mActivity, "请输入充值金额");
            }else{
                // Final so the dialog callback can capture it; the same value is sent whichever
                // pay type is picked. A lone dot, which the decimal keyboard lets through, is 0.
                final double moneyD = ".".equals(money) ? 0 : Double.valueOf(money);
                if(moneyD <= 0){
                    ToastTool.showToast(mActivity, "输入的金额必须大于0");
                }else{
                    SelectPayTypeDialog dialog = new SelectPayTypeDialog(mActivity);
                    dialog.setOnItemClick(new SelectPayTypeDialog.OnBtnClick() {
                        @Override
                        public void onClick(int type) {
                            // Card type 1 and an empty remark are fixed here; the chosen type
                            // decides the follow-up request in deposit.
                            deposit(moneyD, cardNo, 1, type, "");
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    private void deposit(final double amount, final String cardNo, int cardType, final int payMethod, String remark){
        // amount + "" sends the double's Java string form, so 12.5 becomes "12.5" and 100 becomes
        // "100.0".
        DataManager.get().deposit(amount + "", cardNo, cardType, payMethod, remark)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        // respBody is cast to String and used as the trade number. Type 3 goes to
                        // the Alipay request and type 2 to WeChat Pay; any other type gets no
                        // follow-up call.
                        if(payMethod == 3){
                            appPay((String) data.respBody);
                        }else if(payMethod == 2){
                            // The WeChat request takes the amount in fen, so the yuan amount is
                            // multiplied by 100 and truncated to int: 12.5 becomes 1250.
                            appWechatPay("测试", "会员卡充值", (int)(amount * 100), (String) data.respBody);
                        }
                    }

                    @Override
                    protected boolean handleApiError(ApiException error) {
                        // Error code 6064 opens the password dialog, whose input goes to
                        // setPayPsw. The default handling still runs afterward, and its result is
                        // what this method returns.
                        if(error.getCode() == 6064){
                            ToastTool.showToast(mActivity, "未设置会员卡支付密码");
                            final SettingPswDialog dialog = new SettingPswDialog(mActivity);
                            dialog.setOnItemClick(new SettingPswDialog.OnBtnClick() {
                                @Override
                                public void onClick(String psw) {
                                    setPayPsw(psw);
                                }
                            });
                            dialog.show();
                        }
                        return super.handleApiError(error);
                    }
                });
    }

    /**
     * 支付宝支付
     * @param tradeNo 交易号
     */
    private void appPay(String tradeNo){
        DataManager.get().appPay(tradeNo)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity, false))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        // The server's respBody is the order string for PayTools.aliPay. mHandler
                        // is passed in so the outcome can arrive as a message handled in
                        // handleMessage.
                        PayTools.aliPay(mHandler, mActivity, (String) data.respBody);
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                    }

                    @Override
                    protected boolean handleApiError(ApiException error) {
                        return super.handleApiError(error);
                    }
                });
    }

    /**
     * 微信支付
     *
     *
     * @param attach   	附加数据
     * @param body		订单名称
     * @param fee 		支付金额（分）
     * @param tradeNo 	交易号
     */
    private void appWechatPay(final String attach, final String body, final int fee, String tradeNo){
        DataManager.get().appWechatPay(attach, body, fee + "", tradeNo)
                .compose(UIFunctions.<WechatPayData>requestWithDlg(mActivity, false))
                .subscribe(new MyObserver<WechatPayData>(mActivity) {
                    @Override
                    public void onNext(WechatPayData data) {
                        super.onNext(data);
                        // fee divided by 100 as a double gives the amount back in yuan, e.g. 1250
                        // gives 12.5.
                        PayTools.weChatPay(mActivity, data, (double)fee/100, "00000");
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                    }

                    @Override
                    protected boolean handleApiError(ApiException error) {
                        return super.handleApiError(error);
                    }
                });
    }

    private void getCardList(){
        // Same lookup as the member screen, but it only records the first type-1 card number. If
        // the list has no such card, cardNo stays empty and OnPay keeps refusing.
        DataManager.get().cardList(UserManager.get().getGroupId())
                .compose(UIFunctions.<List<CardListData>>requestWithDlg(mActivity))
                .subscribe(new MyObserver<List<CardListData>>(mActivity) {
                    @Override
                    public void onNext(List<CardListData> data) {
                        super.onNext(data);
                        if(null != data && data.size() > 0){
                            for (CardListData cardListData : data) {
                                //会员卡
                                if(cardListData.cardType == 1){
                                    cardNo = cardListData.cardNo;
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                    }
                });
    }

    private void setPayPsw(String psw){
        DataManager.get().setPayPassword(psw)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        // Only a toast follows a saved password; the deposit is not re-sent here.
                        ToastTool.showToast(mActivity, R.string.successful_operation);
                    }
                });
    }

    /**
     * Initialised during construction, before onCreate runs, so the watcher and payment calls set
     * up in onCreate can already use it. It binds to the looper of the thread that creates the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 支付宝支付结果
                case 4369: {
                    // msg.obj is unboxed as an Integer; 0 counts as success and any other value as
                    // failure.
                    int tag = (int) msg.obj;
                    if (tag == 0) {
                        ToastTool.showToast(mActivity, "支付成功");
                        Intent intent = new Intent(mActivity,PaySuccessActivity.class);
                        intent.putExtra("payType", 3);
                        // The amount for the success screen is read again from the input field, so
                        // it depends on the field still holding the amount that was paid.
                        intent.putExtra("totalPrice",Double.valueOf(editMoney.getText().toString().trim()));
                        intent.putExtra("workId","00000");
                        startActivity(intent);
                        finish();
                    } else {
                        ToastTool.showToast(mActivity, "支付失败");
                    }
                    break;
                }
                case HANDLER_MESSAGE:
                    String money = editMoney.getText().toString().trim();
                    if (!TextUtils.isEmpty(money)) {
                        tvPayCount.setText("合计金额： " + money + "元");
                    } else {
                        tvPayCount.setText("合计金额： 0.00元");
                    }
                    break;
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is a static field shared across instances. It is cleared before finishing so
        // that a later resume of another recharge screen does not close that screen at once.
        if (WXPayEntryActivity.WX_PAY_SUCCESS) {//微信支付成功
            WXPayEntryActivity.WX_PAY_SUCCESS = false;
            finish();
        }
    }
}
