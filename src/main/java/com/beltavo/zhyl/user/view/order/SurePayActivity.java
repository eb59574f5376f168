/*
 * Runs the payment confirmation screen for one work order. It loads the order's payable amount
 * together with the user's usable coupons, lets the user tick coupons or opt out of them, pick a
 * payment channel, and submit the payment. The order id from the intent drives loadData, whose
 * zipped result feeds renderUI; renderUI fixes totalPrice and wires the coupon callback that keeps
 * balanceCount and the amount labels in step. The pay button builds a comma-joined coupon list and
 * routes by payType: offline asks for confirmation first, card first fetches member cards, and the
 * rest go straight to pay. pay then either opens PaySuccessActivity or hands off to Alipay, whose
 * result returns through mHandler, or to WeChat, whose result is read from WXPayEntryActivity
 * flags in onResume.
 */
package com.beltavo.zhyl.user.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.account.CouponListData;
import com.beltavo.zhyl.user.data.model.my.CardListData;
import com.beltavo.zhyl.user.data.model.order.PayData;
import com.beltavo.zhyl.user.data.model.order.WechatPayData;
import com.beltavo.zhyl.user.data.model.pay.OrderPayData;
import com.beltavo.zhyl.user.data.model.pay.PayCouponListData;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.tools.pay.PayTools;
import com.beltavo.zhyl.user.view.adapter.PayCouponAdapter;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.ConfirmDialog;
import com.beltavo.zhyl.user.view.dialog.ExplainDialog;
import com.beltavo.zhyl.user.view.dialog.PayPswDialog;
import com.beltavo.zhyl.user.widget.SwitchButton;
import com.beltavo.zhyl.user.wxapi.WXPayEntryActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe:确认支付
 */
public class SurePayActivity extends BaseTitleActivity {
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.img_sel_card)
    ImageView imgSelCard;
    @BindView(R.id.img_sel_wechat)
    ImageView imgSelWechat;
    @BindView(R.id.img_sel_offline)
    ImageView imgSelOffline;
    @BindView(R.id.img_sel_ali)
    ImageView imgSelAli;
    @BindView(R.id.tv_pay_count)
    TextView tvPayCount;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.cb_coupon)
    CheckBox cbCoupon;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_integral_text)
    TextView tvIntegralText;
    @BindView(R.id.btn_deduction)
    SwitchButton btnDeduction;
    /**
     * workerId comes from the "workId" extra and must be non-empty for the screen to stay open;
     * orderNo is only set by renderUI from the server response.
     */
    private String workerId, orderNo;
    private final String TAG = SurePayActivity.class.getSimpleName();
    //默认刷卡付款
    private int payType = 5;

    @BindView(R.id.tv_receiv_party)
    TextView tvReceiveParty;
    private Disposable chartDataRequest;
    private Disposable mIntervalDisposable;
    /**
     * Holds the subscription of the latest loadData so that a reload can dispose of the previous
     * request before starting.
     */
    private Disposable mRequestDisposable;
    private boolean mRefreshCanChildScrollUp = false;
    private long mLastLoadTime = 0;
    /**
     * Written only by the coupon callback, already capped at totalPrice; the channel buttons reuse
     * it to redraw the labels.
     */
    private double balanceCount = 0;//优惠券折扣金额

    /**
     * Order total minus coupons the server already applied, e.g. 100 with applied amounts 20 and
     * 10 gives 70; selected coupons are not subtracted here.
     */
    private double totalPrice;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_sure_pay;
    }

    private PayCouponAdapter payCouponAdapter;

    /**
     * Created in renderUI and shared with the adapter; the adapter callback, the opt-out checkbox
     * and the pay button all read the isSelect flags on this same list. Empty until then.
     */
    private List<CouponListData> couponListData = new ArrayList<>();
    /**
     * Rebuilt from scratch on every pay click and captured by the offline confirm dialog and
     * getCardList.
     */
    private String couponNos = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workerId = getIntent().getStringExtra("workId");
        // Without an order id there is nothing to load, so the screen closes before any view is
        // wired.
        if (TextUtils.isEmpty(workerId)) {
            finish();
            return;
        }
        setTitleText("确认支付");
        getRightText().setText("取消");
        getRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the screen after confirmation; no request is sent to
                // abandon the order.
                ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, "是否要放弃本交易?");
                confirmDialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                    @Override
                    public void confirm() {
                        finish();
                    }
                });
                confirmDialog.show();
            }
        });

        // Checking this box means "use no coupon": it clears every coupon's isSelect and hides the
        // discount. Unchecking does nothing here, and neither does checking before renderUI has
        // created payCouponAdapter.
        cbCoupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && payCouponAdapter != null) {
                    for (CouponListData coupon : couponListData) {
                        coupon.isSelect = false;
                    }
                    payCouponAdapter.notifyDataSetChanged();
                    tvDiscount.setText("0.00");
                    tvDiscount.setVisibility(View.INVISIBLE);
                    balanceCount = 0;
                    tvPayCount.setText("实际付款：" + save2Decimal(totalPrice) + "元");
                    tvCouponCount.setText("优惠折扣：0.00元");
                }
            }
        });

        loadData();

    }

    private void loadData() {
        // zip waits for both requests. A failed coupon request becomes an empty list, so only a
        // payInfo failure reaches handleError. observeOn moves delivery to the main thread because
        // renderUI touches views.
        Observable.zip(DataManager.get().payInfo(workerId),
                DataManager.get().mayCoupon().onErrorReturnItem(new ArrayList<CouponListData>()), Pair::new)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Disposing the earlier subscription stops a reload, whether from onResume or
                    // a failed Alipay payment, from rendering twice.
                    if (mRequestDisposable != null) {
                        mRequestDisposable.dispose();
                    }
                    if (chartDataRequest != null) {
                        chartDataRequest.dispose();

                    }
                    mLastLoadTime = SystemClock.currentThreadTimeMillis();
                    mRequestDisposable = disposable;
                }).subscribe(new MyObserver<Pair<OrderPayData, List<CouponListData>>>(mActivity) {
            @Override
            public void onNext(@NonNull Pair<OrderPayData, List<CouponListData>> data) {
                super.onNext(data);
                renderUI(data);
            }

            @Override
            protected void handleError(int type, Throwable e) {
                super.handleError(type, e);
            }

            @Override
            protected boolean handleApiError(ApiException e) {
                return super.handleApiError(e);
            }

        });
    }

    /**
     * Rebuilds all amounts and the coupon list from fresh data. tvPrice shows the raw double while
     * tvPayCount is formatted, so 70.5 appears as "￥70.5" and "70.50元".
     */
    private void renderUI(Pair<OrderPayData, List<CouponListData>> data) {
        OrderPayData payData = data.first;
        totalPrice = payData.totalPrice;
        if (payData.couponList != null && payData.couponList.size() > 0) {
            double balance = 0;
            for (PayCouponListData payCoupon : payData.couponList) {
                balance += payCoupon.payAmount;
            }
            totalPrice = payData.totalPrice - balance;
        }
        orderNo = payData.orderNo;
        tvOrderInfo.setText("订单编号 " + payData.orderNo);
        tvPrice.setText("￥" + totalPrice);
        tvPayCount.setText("实际付款：" + save2Decimal(totalPrice) + "元");
        tvCouponCount.setText("优惠折扣：0.00元");
        balanceCount = 0; // no coupon of the new list is selected yet
        // A new list is made on every load, so the adapter and callback created below always point
        // at the current data.
        couponListData = new ArrayList<>();
        couponListData.addAll(data.second);
        payCouponAdapter = new PayCouponAdapter(couponListData, mActivity);
        // Sums the balance of selected coupons and caps it at totalPrice. With totalPrice 70,
        // selecting 50 and 30 gives 80, which is capped to 70 and shows 0.00 to pay; selecting
        // only 50 shows 20.00.
        payCouponAdapter.setCbNotify(new PayCouponAdapter.CbNotify() {
            @Override
            public void isNotify(boolean isCheck) {

                double balance = 0;
                for (CouponListData data : couponListData) {
                    if (data.isSelect) {
                        balance += data.balance;
                    }
                }
                if (balance >= totalPrice) {
                    balance = totalPrice;
                    tvPayCount.setText("实际付款：0.00元");
                } else {
                    tvPayCount.setText("实际付款：" + save2Decimal(totalPrice - balance) + "元");
                }
                balanceCount = balance;

                tvCouponCount.setText("优惠折扣：" + save2Decimal(balance) + "元");
                // This label shows the unformatted double, unlike the formatted tvCouponCount.
                tvDiscount.setText("" + balance);
                tvDiscount.setVisibility(View.VISIBLE);

                // A ticked coupon contradicts "use no coupon", so the opt-out box is cleared; its
                // listener acts only on checking, so the selection survives.
                if (isCheck) {
                    cbCoupon.setChecked(false);
                }
            }
        });
        listview.setAdapter(payCouponAdapter);
        // Sets the list to its full content height so that every coupon is shown at once.
        setListViewHeightBasedOnChildren(listview);
    }

    @OnClick({R.id.rl_discount, R.id.rl_offline, R.id.rl_card, R.id.rl_wechat, R.id.rl_ali, R.id.rl_pay, R.id.img_coupon})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_discount:
                // Toggles the coupon panel open and closed.
                if (llCoupon.getVisibility() == View.VISIBLE) {
                    llCoupon.setVisibility(View.GONE);
                } else {
                    llCoupon.setVisibility(View.VISIBLE);

                }
                break;
            //线下付款
            case R.id.rl_offline:
                imgSelCard.setVisibility(View.INVISIBLE);
                imgSelWechat.setVisibility(View.INVISIBLE);
                imgSelOffline.setVisibility(View.VISIBLE);
                imgSelAli.setVisibility(View.INVISIBLE);
                payType = 4;
                tvPayCount.setText("实际付款：" + save2Decimal(totalPrice - balanceCount) + "元");
                tvCouponCount.setText("优惠折扣：" + save2Decimal(balanceCount) + "元");
                break;
            //刷卡付款
            case R.id.rl_card:
                imgSelCard.setVisibility(View.VISIBLE);
                imgSelWechat.setVisibility(View.INVISIBLE);
                imgSelOffline.setVisibility(View.INVISIBLE);
                imgSelAli.setVisibility(View.INVISIBLE);
                tvPayCount.setText("实际付款：" + save2Decimal(totalPrice - balanceCount) + "元");
                tvCouponCount.setText("优惠折扣：" + save2Decimal(balanceCount) + "元");
                payType = 5;
                break;
            //微信支付
            case R.id.rl_wechat:
                imgSelCard.setVisibility(View.INVISIBLE);
                imgSelWechat.setVisibility(View.VISIBLE);
                imgSelOffline.setVisibility(View.INVISIBLE);
                imgSelAli.setVisibility(View.INVISIBLE);
                payType = 2;
                tvPayCount.setText("实际付款：" + save2Decimal(totalPrice - balanceCount) + "元");
                tvCouponCount.setText("优惠折扣：" + save2Decimal(balanceCount) + "元");
                break;
            //支付宝支付
            case R.id.rl_ali:
                imgSelCard.setVisibility(View.INVISIBLE);
                imgSelWechat.setVisibility(View.INVISIBLE);
                imgSelOffline.setVisibility(View.INVISIBLE);
                imgSelAli.setVisibility(View.VISIBLE);
                payType = 3;
                tvPayCount.setText("实际付款：" + save2Decimal(totalPrice - balanceCount) + "元");
                tvCouponCount.setText("优惠折扣：" + save2Decimal(balanceCount) + "元");
                break;
            case R.id.img_coupon:
                ExplainDialog explainDialog = new ExplainDialog(mActivity);
                explainDialog.show();
                break;
            //去付款
            case R.id.rl_pay:
                if (payType == -1) {
                    ToastTool.showToast(mActivity, "请选择支付方式");
                    return;
                }

                // Coupon numbers are collected only when opt-out is unchecked, then the trailing
                // comma is trimmed, e.g. "A1,B2," becomes "A1,B2"; with no selection the string
                // stays empty.
                couponNos = "";
                if (!cbCoupon.isChecked()) {
                    for (CouponListData data : couponListData) {
                        if (data.isSelect) {
                            couponNos += (data.couponNo + ",");
                        }
                    }

                    if (!TextUtils.isEmpty(couponNos) && couponNos.length() > 2) {
                        couponNos = couponNos.substring(0, couponNos.length() - 1);
                    }
                    MyLog.i(TAG, "选择的消费券：" + couponNos);
                }

                //线下付款
                if (payType == 4) {
                    // Offline payment needs an explicit confirmation, and the request is sent only
                    // from confirm, with empty card fields and no password.
                    ConfirmDialog dialog = new ConfirmDialog(mActivity, "亲，您进行线下付款时，需收款人在示例智慧养老平台服务端点击“确认收款”后，交易将自动完成。");
                    dialog.setOnConfirm(new ConfirmDialog.OnConfirm() {
                        @Override
                        public void confirm() {
                            pay("", "", orderNo, payType, "", couponNos);
                        }
                    });
                    dialog.show();
                } else if (payType == 5) {
                    // Card payment first chooses a member card and may ask for a password, so the
                    // request is deferred to getCardList.
                    getCardList(couponNos);
                } else {
                    // WeChat and Alipay are submitted directly; the server's response decides the
                    // hand-off to the payment app.
                    pay("", "", orderNo, payType, "", couponNos);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WeChat result arrives through static flags on WXPayEntryActivity. Each flag is reset
        // before it is acted on so that a later resume does not repeat the action. Success closes
        // this screen, and cancel clears the discount and reloads the order.
        if (WXPayEntryActivity.WX_PAY_SUCCESS) {
            WXPayEntryActivity.WX_PAY_SUCCESS = false;
            this.finish();
        }
        if (WXPayEntryActivity.WX_PAY_CANCEL) {
            WXPayEntryActivity.WX_PAY_CANCEL = false;
            tvDiscount.setText("0.00");
            tvDiscount.setVisibility(View.INVISIBLE);
            loadData();
        }
    }

    /**
     * The payType parameter shadows the field; the success intents read the field through
     * SurePayActivity.this. A zero fee or a channel other than Alipay or WeChat counts as paid at
     * once, and the totalPrice extra does not subtract selected coupons.
     */
    private void pay(String cardType, String memberCardNo, String orderNo, int payType, String payPassword, String zhylCouponNo) {
        DataManager.get().pay(cardType, memberCardNo, orderNo, "" + payType, payPassword, zhylCouponNo)
                .compose(UIFunctions.requestWithDlg(mActivity, false))
                .subscribe(new MyObserver<PayData>(mActivity) {
                @Override
                public void onNext(PayData data) {
                    super.onNext(data);
                    // When fee is 0, for example when coupons cover the whole amount, no app
                    // hand-off happens even for Alipay or WeChat.
                    if (data != null && data.fee != 0) {
                        if (payType == 3) {//支付宝支付
                            appPay(data.tradeNo);
                        } else if (payType == 2) {//微信支付
                            appWechatPay("测试", data.body, String.valueOf(data.fee), data.tradeNo);
                        } else {
                            ToastTool.showToast(mActivity, "支付成功");
                            Intent intent = new Intent(mActivity, PaySuccessActivity.class);
                            intent.putExtra("payType", SurePayActivity.this.payType);
                            intent.putExtra("totalPrice", SurePayActivity.this.totalPrice);
                            intent.putExtra("workId", workerId);
                            startActivity(intent);
                            finish();
                        }

                    } else {
                        ToastTool.showToast(mActivity, "支付成功");
                        Intent intent = new Intent(mActivity, PaySuccessActivity.class);
                        intent.putExtra("payType", SurePayActivity.this.payType);
                        intent.putExtra("totalPrice", SurePayActivity.this.totalPrice);
                        intent.putExtra("workId", workerId);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                protected void handleError(int type, Throwable e) {
                    super.handleError(type, e);
                }

                @Override
                protected boolean handleApiError(ApiException e) {
                    return super.handleApiError(e);
                }
            });
    }

    /**
     * Uses only the first card whose cardType is 1 and returns after it. If cards exist but none
     * has type 1, nothing is sent and no message is shown.
     */
    private void getCardList(String couponNos) {
        DataManager.get().cardList(UserManager.get().getGroupId()).compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<List<CardListData>>(mActivity) {

                            @Override
                            public void onNext(List<CardListData> data) {
                                super.onNext(data);
                                if (data != null && data.size() > 0) {
                                    for (CardListData listData : data) {
                                        if (listData.cardType == 1) {
                                            // 金额达到500元时需输入支付密码
                                            if (totalPrice >= 500) {
                                                PayPswDialog payPswDialog = new PayPswDialog(mActivity);
                                                payPswDialog.setOnItemClick(new PayPswDialog.OnBtnClick() {
                                                    @Override
                                                    public void onClick(String psw) {
                                                        pay("1", listData.cardNo, orderNo, payType, psw, couponNos);
                                                    }
                                                });
                                                payPswDialog.show();
                                            } else {
                                                pay("1", listData.cardNo, orderNo, payType, "", couponNos);
                                            }
                                            return;
                                        }
                                    }
                                } else {
                                    // Shown for both a null list and an empty list.
                                    ToastTool.showToast(mActivity, "您还没有可用的会员卡，请领取会员卡后再进行支付");
                                }


                            }

                            @Override
                            protected void handleError(int type, Throwable e) {
                                super.handleError(type, e);
                            }

                        }
                );
    }


    /**
     * Fetches the Alipay order string from respBody (cast to String) and passes mHandler so that
     * PayTools.aliPay can post the result back to this screen.
     */
    private void appPay(String tradeNo) {
        DataManager.get().appPay(tradeNo).compose(UIFunctions.requestWithDlg(mActivity, false))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {

                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        PayTools.aliPay(mHandler, mActivity, (String) data.respBody);
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }

    /**
     * Builds WeChat payment parameters from the pay response; PayTools.weChatPay receives
     * totalPrice and workerId, and the result comes back through the WXPayEntryActivity flags read
     * in onResume.
     */
    private void appWechatPay(String attach, String body, String fee, String tradeNo) {
        DataManager.get().appWechatPay(attach, body, fee, tradeNo).compose(UIFunctions.requestWithDlg(mActivity, false))
                .subscribe(new MyObserver<WechatPayData>(mActivity) {

                    @Override
                    public void onNext(WechatPayData data) {
                        super.onNext(data);
                        PayTools.weChatPay(mActivity, data, totalPrice, workerId);
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }


    /**
     * Receives the Alipay result on the thread that created this activity, which lets it start
     * activities and show toasts directly.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝支付结果
                case 4369:
                    // msg.obj must be an Integer; 0 means success, and any other value reloads the
                    // order so amounts and coupons are fresh for another try.
                    int tag = (int) msg.obj;
                    if (tag == 0) {
                        ToastTool.showToast(mActivity, "支付成功");
                        Intent intent = new Intent(mActivity, PaySuccessActivity.class);
                        intent.putExtra("payType", SurePayActivity.this.payType);
                        intent.putExtra("totalPrice", SurePayActivity.this.totalPrice);
                        intent.putExtra("workId", workerId);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastTool.showToast(mActivity, "支付失败");
                        loadData();
                    }


                    break;
            }
            // Returning false declares the message unhandled, which lets Handler also call its own
            // handleMessage.
            return false;
        }
    });

    /**
     * Makes a ListView as tall as all of its rows so that it does not scroll on its own. Example:
     * three rows of 100px with a 2px divider give 300 + 2 × 2 = 304px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height rather than one limited by the parent.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);

        listView.invalidate();
    }

    /**
     * Formats to exactly two decimals, e.g. 20 gives "20.00" and 0.5 gives "0.50"; the null branch
     * is never reached by the primitive doubles passed here.
     */
    private static String save2Decimal(Object amount) {
        if (amount == null) return "";
        DecimalFormat format = new DecimalFormat("0.00");
        return format.format(amount);
    }

}
