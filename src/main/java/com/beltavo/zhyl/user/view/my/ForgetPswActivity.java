/*
 * Lets a user reset the login password by phone verification. A successful send-code request
 * stores the server's request id in reqId and starts a 60-second countdown on the send button; the
 * confirm action checks the form and submits phone, new password, that id and the typed code.
 * Until a code has been sent, forgetPsw sends reqId as "0". On success the stored user is cleared,
 * and when the screen was opened with the "modify" extra a static flag tells ModifyPswActivity to
 * go to login when it resumes; the eye toggles switch each password field between masked and plain
 * text.
 */
package com.beltavo.zhyl.user.view.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.MyApplication;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.tools.VerificationTools;
import com.beltavo.zhyl.user.utils.MD5Utils;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记登录密码
 */
public class ForgetPswActivity extends BaseTitleActivity {
    private final String TAG = ForgetPswActivity.class.getSimpleName();
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_phone)
    Button btnPhone;
    @BindView(R.id.et_phone_code)
    EditText etPhoneCode;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_sure_psw)
    EditText etSurePsw;
    @BindView(R.id.img_show_psw)
    ImageView imgShowPsw;
    @BindView(R.id.img_show_sure_psw)
    ImageView imgShowSurePsw;
    /**
     * Read from the "modify" intent extra; when true, a successful reset sets
     * ModifyPswActivity.ISFINISH before finishing.
     */
    private boolean modify;//是否是修改
    /**
     * Replaced by the respBody of a successful sendCode and passed to forgetPsw, so the reset
     * carries the id of the last code sent.
     */
    private String reqId = "0";

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_forget_psw;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent, so a launch without it never touches
        // ModifyPswActivity's flag.
        modify = getIntent().getBooleanExtra("modify", false);
        setTitleText("忘记密码");
        // When UserManager already holds a phone, the field is prefilled with it, the cursor is
        // put at the end and editing is disabled, so the code and the reset both target that
        // number.
        if (!TextUtils.isEmpty(UserManager.get().getPhone())) {
            etPhone.setText(UserManager.get().getPhone());
            etPhone.setSelection(UserManager.get().getPhone().length());
            etPhone.setEnabled(false);
        }
    }

    @OnClick({R.id.btn_phone, R.id.btn_sure, R.id.rl_show_psw, R.id.rl_show_sure_psw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_phone://发送验证码
                // A positive timeCount means the countdown is running, and the click is ignored; a
                // new code can only be requested once it is back at 0 or below.
                if (timeCount <= 0) {
                    String phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastTool.showToast(mActivity, "请输入手机号");
                        return;
                    }
                    sendCode(phone);
                }
                break;
            case R.id.btn_sure://确定
                // The checks run in order and each failure shows one toast and returns, so the
                // user sees only the first problem and no request is made.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastTool.showToast(mActivity, "请输入手机号");
                    return;
                }
                String phoneCode = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastTool.showToast(mActivity, "请输入手机验证码");
                    return;
                }
                String psw = etPsw.getText().toString().trim();
                if (TextUtils.isEmpty(psw)) {
                    ToastTool.showToast(mActivity, "请输入密码");
                    return;
                }
                String surePsw = etSurePsw.getText().toString().trim();
                if (TextUtils.isEmpty(surePsw)) {
                    ToastTool.showToast(mActivity, "请输入确认密码");
                    return;
                }
                // The match is checked before the VerificationTools.isPsw rule, so the psw_length
                // message only appears for two identical entries.
                if (!psw.equals(surePsw)) {
                    ToastTool.showToast(mActivity, "输入的两次密码不一致，请确认");
                    return;
                }
                if (!VerificationTools.isPsw(psw)) {
                    ToastTool.showToast(mActivity, R.string.psw_length);
                    return;
                }
                forgetPsw(phone, psw, phoneCode);

                break;
            case R.id.rl_show_psw:
                // pswShow holds the current state: HideReturnsTransformationMethod shows the text
                // with an open-eye icon, and PasswordTransformationMethod masks it with a
                // closed-eye icon.
                if (pswShow) {
                    pswShow = false;
                    imgShowPsw.setImageResource(R.drawable.icon_close_eye);
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pswShow = true;
                    imgShowPsw.setImageResource(R.drawable.icon_open_eye);
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Setting a new transformation method can move the cursor, so it is put back at
                // the end of the text.
                etPsw.setSelection(etPsw.getText().toString().length());
                break;
            case R.id.rl_show_sure_psw:
                if (surePswShow) {
                    surePswShow = false;
                    imgShowSurePsw.setImageResource(R.drawable.icon_close_eye);
                    etSurePsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    surePswShow = true;
                    imgShowSurePsw.setImageResource(R.drawable.icon_open_eye);
                    etSurePsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                etSurePsw.setSelection(etSurePsw.getText().toString().length());
                break;
        }
    }

    //发送验证码
    private void sendCode(String phone) {
        // The same timestamp string goes into the sign and into the request, so the two values the
        // server receives are built from one reading of the clock.
        String timestamp = String.valueOf(TimeTools.getUTCTimeMillis());
        MyLog.i(TAG, "时间戳：" + "" + timestamp);
        String sign = MD5Utils.createSign(phone, "zhyl_user", MyApplication.get().macAddress, timestamp);
        // "forgotpwd" is the purpose passed with the phone; bindLife(LifeCycle.DESTROY) ties the
        // request to this activity, and requestWithDlg runs it with a dialog on mActivity.
        DataManager.get().sendCode(phone, sign, timestamp, "forgotpwd")
                .compose(bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "发送成功，请查看手机");
                        // respBody is cast to String and kept for forgetPsw; the countdown is then
                        // reset to 60 and restarted.
                        reqId = (String) data.respBody;
                        timeCount = 60;
                        startTimer();

                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }

    //忘记密码
    private void forgetPsw(String phone, String psw, String code) {
        // Sends the reqId saved by the last successful sendCode together with the typed code.
        DataManager.get().forgetPsw(phone, psw, reqId, code)
                .compose(UIFunctions.<ResultMsg>requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "修改成功");
                        // The stored user is cleared after the change, so the old session is no
                        // longer used.
                        UserManager.get().setUser(null);
                        if (modify) {
                            // ModifyPswActivity.onResume reads this static flag after finish()
                            // returns to it, then opens login and finishes itself.
                            ModifyPswActivity.ISFINISH = true;
                        }
                        finish();
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                        ToastTool.showToast(mActivity, "修改失败");
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
    }

    /**
     * At most one timer is live: startTimer cancels any earlier one and stopTimer clears it.
     */
    private Timer codeTimer;
    private boolean pswShow = false;
    private boolean surePswShow = false;
    /**
     * Seconds left in the countdown; 0 or below means no countdown is running and a code may be
     * sent.
     */
    private volatile int timeCount = 0;

    /**
     * 倒计时
     */
    private void startTimer() {
        // Cancelling the old timer first keeps two timers from decrementing timeCount together,
        // which would make the count drop twice a second.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        codeTimer = new Timer();
        // The first tick runs at once, so 60 becomes 59 and the button shows "重新获取(59)". It then
        // ticks every 1000 ms until 0 or below, when the text is reset and the timer stopped. The
        // decrement runs on the timer thread, and the button text is posted to the UI thread.
        codeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeCount--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timeCount <= 0) {
                            btnPhone.setText("获取验证码");
                            stopTimer();
                        } else {
                            btnPhone.setText("重新获取(" + timeCount + ")");
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Does nothing when no timer is set, so it can be called both from the last tick and from
     * onDestroy.
     */
    private void stopTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks post UI updates to this destroyed activity.
        stopTimer();
    }
}
