/*
 * Registers a new account by phone, either as a plain phone signup or while binding a third-party
 * login whose token came in the launching intent. The user first requests an SMS code: sendCode
 * signs the phone number with a timestamp and the device MAC, keeps the returned reqId, and starts
 * a one-second countdown that blocks new requests until it reaches zero. On confirm, the form is
 * checked field by field, the password is MD5-hashed, and a map of type 1 or type 3 is posted with
 * the stored reqId. A successful registration closes the screen.
 */
package com.beltavo.zhyl.user.view;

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
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.tools.VerificationTools;
import com.beltavo.zhyl.user.utils.MD5Utils;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegisterActivity extends BaseTitleActivity {
    private final String TAG = RegisterActivity.class.getSimpleName();
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_img_code)
    EditText etImgCode;
    @BindView(R.id.img_code)
    ImageView imgCode;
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
    // 发送验证码的参数
    private String reqId = "0";
    /**
     * There is at most one countdown timer; startTimer replaces it, and stopTimer and onDestroy
     * cancel it.
     */
    private Timer codeTimer;
    private String thirdLoginType;//登录方式
    private String accessToken;//第三方登录凭证
    private boolean isThirdRegister = false; //是否是第三方注册
    /**
     * Seconds left before another code can be requested. It is decremented on the Timer thread and
     * read on the UI thread, so it is volatile.
     */
    private volatile int timeCount = 0;
    /**
     * These flags record whether each password field currently shows plain text; they drive the
     * eye icon toggles.
     */
    private boolean pswShow = false;
    private boolean surePswShow = false;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("注册");
        // A non-empty accessToken switches the form to third-party registration; otherwise both
        // the token and thirdLoginType stay null.
        accessToken = getIntent().getStringExtra("accessToken");
        if (!TextUtils.isEmpty(accessToken)) {// 第三方登录
            isThirdRegister = true;
            thirdLoginType = getIntent().getStringExtra("thirdLoginType");
        }
    }

    @OnClick({R.id.btn_phone, R.id.rl_show_psw, R.id.rl_show_sure_psw, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_phone:
                // Taps while the countdown is running are ignored without any message.
                if (timeCount <= 0) {
                    String phone = etPhone.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastTool.showToast(mActivity, "请输入手机号");
                        return;
                    }
                    // The phone number is only checked for emptiness here; no format check is done
                    // before sending.
                    sendCode(phone);
                }
                break;
            case R.id.rl_show_psw:
                if (pswShow) {
                    pswShow = false;
                    imgShowPsw.setImageResource(R.drawable.icon_close_eye);
                    // PasswordTransformationMethod masks the text and
                    // HideReturnsTransformationMethod shows it plainly.
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    pswShow = true;
                    imgShowPsw.setImageResource(R.drawable.icon_open_eye);
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Changing the transformation moves the cursor, so it is put back at the end of
                // the text.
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
            case R.id.btn_sure:
                // The checks run in order: phone, code, password, confirmation, equality, then
                // password rules. The first failure shows a toast and stops. All values are
                // trimmed, so leading and trailing spaces are dropped before comparing and
                // hashing.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastTool.showToast(mActivity, "请输入手机号");
                    return;
                }
                String yzm = etPhoneCode.getText().toString().trim();
                if (TextUtils.isEmpty(yzm)) {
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
                if (!psw.equals(surePsw)) {
                    ToastTool.showToast(mActivity, "输入的两次密码不一致，请确认");
                    return;
                }
                if (!VerificationTools.isPsw(psw)) {
                    ToastTool.showToast(mActivity, R.string.psw_length);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                if (isThirdRegister) {
                    // The same timestamp goes into both the signature and the request body, so the
                    // two must stay consistent.
                    String timestamp = String.valueOf(TimeTools.getUTCTimeMillis());
                    // The signature covers the login type, the fixed client name, the device MAC,
                    // the timestamp, and the token passed twice: once as the token and once as the
                    // openid.
                    String signStr = MD5Utils.createThirdLoginSign(thirdLoginType,
                            "zhyl_user", MyApplication.get().macAddress, timestamp, accessToken, accessToken);
                    map.put("phone", phone);
                    // Only the MD5 of the trimmed password is sent, never the plain text.
                    map.put("pwd", MD5Utils.encryptMD5(psw));
                    map.put("yzm", yzm);
                    map.put("thirdLoginType", thirdLoginType);
                    map.put("accessToken", accessToken);
                    map.put("openid", accessToken);// 第三方的唯一id，openId和token是同一个值
                    // This is the reqId from the last successful sendCode; it is still "0" if no
                    // code was requested in this screen.
                    map.put("reqId", reqId); // 发送验证码得到的reqId
                    map.put("timestamp", timestamp);
                    map.put("type", 3); //3-注册并绑定第三方信息
                    map.put("sign", signStr);
                } else {
                    map.put("phone", phone);
                    map.put("pwd", MD5Utils.encryptMD5(psw));
                    map.put("yzm", yzm);
                    map.put("reqId", reqId); // 发送验证码得到的reqId
                    map.put("type", 1); //1-通过手机注册
                }
                register(map);
                break;
        }
    }

    private void sendCode(String phone) {

        // UTC milliseconds as a string, used both in the signature and as a request parameter.
        String timestamp = String.valueOf(TimeTools.getUTCTimeMillis());
        MyLog.i(TAG, "时间戳：" + timestamp);
        String signStr = MD5Utils
                .createSign(phone, "zhyl_user", MyApplication.get().macAddress, timestamp);
        DataManager.get().sendCode(
                phone,
                signStr,
                timestamp,
                "register"
        ).compose(bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "发送成功，请查看手机");
                        // The reqId is kept for the later register call. Setting timeCount to 60
                        // before the timer starts blocks repeat requests right away.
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

    private void register(Map<String, Object> map) {
        DataManager.get().register(map)
                .compose(bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "注册成功");
                        finish();
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                        ToastTool.showToast(mActivity, "发送失败");
                    }
                });
    }

    private void startTimer() {
        // Any running timer is cancelled first, so only one task decrements timeCount.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        codeTimer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread, first with no delay and then every second. Starting
                // from 60, the first tick shows 59, and the 60th tick, about 59 seconds later,
                // reaches 0.
                timeCount--;
                // View updates are posted to the UI thread because the Timer thread cannot touch
                // the button.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // At zero the label is reset and the timer is cancelled, so the next tap
                        // can send a new code.
                        if (timeCount <= 0) {
                            btnPhone.setText("获取验证码");
                            stopTimer();
                        } else {
                            btnPhone.setText("重新获取(" + timeCount + ")");
                        }
                    }
                });
            }
        };
        codeTimer.schedule(timerTask, 0, 1000);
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
        // Cancelling here stops the task from posting label updates after the activity is
        // destroyed.
        stopTimer();
    }
}
