/*
 * Runs one screen that sets, changes or resets the wallet's payment password, picked by the "type"
 * intent extra, which also decides which input sections stay visible. The three digit-box fields
 * only push their text into originalStr, newStr and sureStr when a box reports it is finished. The
 * confirm click checks those strings and the plain text fields in a fixed order before it sends
 * one request. The reset path needs an SMS code first: sendCode stores the returned reqId and
 * starts a one-second countdown timer that blocks resending until it reaches zero.
 */
package com.beltavo.zhyl.user.view.my.myWallet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.MyApplication;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.MD5Utils;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.widget.PayPwdEditText;

import java.util.Timer;
import java.util.TimerTask;

public class SettingPayPswActivity extends BaseTitleActivity {
    private final String TAG = SettingPayPswActivity.class.getSimpleName();

    @BindView(R.id.ll_reset)
    LinearLayout llReset;
    @BindView(R.id.ll_modify_psw)
    LinearLayout llModifyPsw;

    @BindView(R.id.et_psw_phone)
    EditText etPswPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    /**
     * Holds the request id from the last successful sendCode and goes with the reset request; it
     * stays "0" if no code was ever sent.
     */
    private String reqId = "0";
    /**
     * Seconds left before another code may be requested; any value above zero makes the send
     * button do nothing.
     */
    private volatile int timeCount = 0;
    private Timer codeTimer;
    @BindView(R.id.et_card)
    EditText etCard;

    @BindView(R.id.original_psw)
    PayPwdEditText originalPsw;
    @BindView(R.id.new_psw)
    PayPwdEditText newPsw;
    @BindView(R.id.sure_psw)
    PayPwdEditText surePsw;
    /**
     * These stay null until the matching box fires onFinish, so the checks below treat "never
     * finished" the same as empty.
     */
    private String originalStr, newStr, sureStr;
    private int type;//1设置 2修改 其他重置


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_setting_psw;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any missing extra counts as 1. Values other than 1 and 2, such as 3, fall through to the
        // reset layout.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setTitleText("设置支付密码");
            // Setting hides both the reset block (phone, code, ID card) and the original-password
            // block, so only the new and confirm boxes are left.
            llReset.setVisibility(View.GONE);
            llModifyPsw.setVisibility(View.GONE);
        } else if (type == 2) {
            setTitleText("修改支付密码");
            llReset.setVisibility(View.GONE);
        } else {
            setTitleText("重置支付密码");
            llModifyPsw.setVisibility(View.GONE);
        }
        initView();
    }

    private void initView() {
        // All three boxes get the same style arguments so they look alike.
        originalPsw.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color_999999, R.color.color_999999, 20);
        newPsw.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color_999999, R.color.color_999999, 20);
        surePsw.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color_999999, R.color.color_999999, 20);
        originalPsw.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The log line masks the digits so the password never reaches the log.
                MyLog.i(TAG, "原始密码：******");
                originalStr = str;
            }
        });
        newPsw.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                MyLog.i(TAG, "新密码：******");
                newStr = str;
            }
        });
        surePsw.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                MyLog.i(TAG, "确认密码：******");
                sureStr = str;
            }
        });
    }

    @OnClick({R.id.btn_send_code, R.id.btn_sure})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_code:
                // Taps during the countdown are ignored without a message.
                if (timeCount <= 0) {
                    String phone = etPswPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastTool.showToast(mActivity, "请输入手机号");
                    } else {
                        sendCode(phone);
                    }
                }
                break;
            case R.id.btn_sure:
                // In every branch the mismatch check runs after the emptiness check. A null
                // sureStr fails equals, so a confirm box that was never finished shows the
                // mismatch toast, not an empty-field toast.
                if (type == 1) {
                    if (TextUtils.isEmpty(newStr)) {
                        ToastTool.showToast(mActivity, "请输入密码");
                    } else if (!newStr.equals(sureStr)) {
                        ToastTool.showToast(mActivity, "输入的密码不一致，请重新输入");
                    } else {
                        setPayPsw(newStr);
                    }
                } else if (type == 2) {
                    if (TextUtils.isEmpty(originalStr)) {
                        ToastTool.showToast(mActivity, "请输入原始密码");
                    } else if (TextUtils.isEmpty(newStr)) {
                        ToastTool.showToast(mActivity, "请输入密码");
                    } else if (!newStr.equals(sureStr)) {
                        ToastTool.showToast(mActivity, "输入的密码不一致，请重新输入");
                    } else {
                        updatePayPassword(originalStr, newStr);
                    }
                } else {
                    // The reset path checks in this order: phone, SMS code, ID card, new password,
                    // confirm password, match. It stops at the first failure and shows only that
                    // one toast.
                    String phone = etPswPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastTool.showToast(mActivity, "请输入手机号");
                    } else {
                        String yzm = etCode.getText().toString().trim();
                        if (TextUtils.isEmpty(yzm)) {
                            ToastTool.showToast(mActivity, "请输入手机验证码");
                        } else {
                            String cardNum = etCard.getText().toString().trim();
                            if (TextUtils.isEmpty(cardNum)) {
                                ToastTool.showToast(mActivity, "请输入身份证");
                            } else {
                                if (TextUtils.isEmpty(newStr)) {
                                    ToastTool.showToast(mActivity, "请输入密码");
                                } else if (TextUtils.isEmpty(sureStr)) {
                                    ToastTool.showToast(mActivity, "请输入确认密码");
                                } else if (!newStr.equals(sureStr)) {
                                    ToastTool.showToast(mActivity, "输入的密码不一致，请重新输入");
                                } else {
                                    // reqId ties the typed code to the request id that sendCode
                                    // received.
                                    resetPayPassword(cardNum, newStr, phone, reqId, yzm);
                                }
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置支付密码
     */
    private void setPayPsw(String psw) {
        // A success response shows a toast and closes the screen. Nothing here handles failure, so
        // any error reporting happens inside MyObserver.
        DataManager.get().setPayPassword(psw)
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, R.string.successful_operation);
                        finish();
                    }
                });
    }

    /**
     * 修改支付密码
     */
    private void updatePayPassword(String originalPassword, String newPassword) {
        DataManager.get().updatePayPassword(originalPassword, newPassword)
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, R.string.successful_operation);
                        finish();
                    }
                });
    }

    /*重置支付密码*/
    private void resetPayPassword(String idCard, String newPassword, String phone, String reqId, String yzm) {

        // The arguments are passed in this order: ID card, new password, phone, request id, code.
        DataManager.get()
                .resetPayPassword(idCard, newPassword, phone, reqId, yzm)
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, R.string.successful_operation);
                        finish();
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void sendCode(String phone) {
        // The same timestamp string is used to build the sign and is also sent with the request,
        // so both carry the same value.
        String timestamp = String.valueOf(TimeTools.getUTCTimeMillis());
        MyLog.i(TAG, "时间戳：" + timestamp);
        // The sign is built from the phone, a fixed app tag, the device MAC address held by
        // MyApplication and the timestamp. The request then sends it with the purpose "resetpwd".
        String sign = MD5Utils.createSign(phone, "zhyl_user", MyApplication.get().macAddress, timestamp);
        DataManager.get().sendCode(phone, sign, timestamp, "resetpwd")
                .compose(bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {

                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "发送成功，请查看手机");
                        // respBody is cast straight to String, so the response body must be the
                        // request id.
                        reqId = (String) data.respBody;
                        // The countdown starts at 60 only after the server confirms the send. A
                        // failed send leaves the button usable.
                        timeCount = 60;
                        startTimer();
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }


    /**
     * Any running timer is cancelled first, so a second start never leaves two timers counting
     * down the same field.
     */
    private void startTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        codeTimer = new Timer();
        // With delay 0 and period 1000, the first tick runs at once, so the button shows
        // "重新获取(59)" straight away. After 60 ticks, about 59 seconds later, timeCount reaches 0.
        codeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The decrement happens on the timer thread. The button text can only change on
                // the UI thread, so it is posted through runOnUiThread.
                timeCount--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // At zero the label goes back to its starting text and the timer is
                        // cancelled, which lets the send button work again.
                        if (timeCount <= 0) {
                            btnSendCode.setText("获取验证码");
                            stopTimer();
                        } else {
                            btnSendCode.setText("重新获取(" + timeCount + ")");
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from posting text updates to a destroyed activity.
        stopTimer();
    }

}
