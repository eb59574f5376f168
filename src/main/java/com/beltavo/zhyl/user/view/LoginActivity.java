/*
 * Signs a user in by password, by SMS code, or through a SHARE_MEDIA.QQ or SHARE_MEDIA.WEIXIN
 * authorization via UMShareAPI. Each path ends in login with a map whose "type" is 1, 2 or 3. A
 * successful login stores the returned token through UserManager and saves the phone, plus the
 * password digest for password logins, in the "Guide" preferences. loadAccountInfo then fetches
 * todayLogin and getInfo together before opening MainActivity. sendCode requests a code and keeps
 * the reqId that the code login must send back, while a java.util.Timer counts timeCount down from
 * 60 to lock and relabel the send button.
 */
package com.beltavo.zhyl.user.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beltavo.zhyl.user.MyApplication;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.PersonInfoData;
import com.beltavo.zhyl.user.data.requestData.RegisterRequest;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.TimeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.tools.VerificationTools;
import com.beltavo.zhyl.user.utils.MD5Utils;
import com.beltavo.zhyl.user.view.base.BaseActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.my.ForgetPswActivity;
import com.beltavo.zhyl.user.widget.statusbar.StatusBarHelper;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {
    private final String TAG = LoginActivity.class.getSimpleName();
    @BindView(R.id.rb_psw_login)
    RadioButton rbPswLogin;
    @BindView(R.id.rb_code_login)
    RadioButton rbCodeLogin;
    @BindView(R.id.rg_login)
    RadioGroup rgLogin;
    @BindView(R.id.ll_psw_login)
    LinearLayout llPswLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_send_code)
    Button btnSendCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_code_login)
    LinearLayout llCodeLogin;
    LinearLayout mLl1;

    @BindView(R.id.et_psw_phone)
    EditText etPswPhone;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.cb)
    CheckBox cb;
    private ProgressDialog dialog;
    private SharedPreferences sp;
    /**
     * 0 selects the password form and 1 the code form; only the radio group sets it, and the login
     * button reads it to choose which fields to use.
     */
    private int loginType = 0;
    /**
     * Set from the sendCode response and sent with a code login as "reqId"; stays "0" when no code
     * has been requested on this screen.
     */
    private String reqId = "0";
    /**
     * Seconds left before another code may be requested; the Timer thread writes it and the UI
     * thread reads it, hence volatile, and any value above 0 makes the send button do nothing.
     */
    private volatile int timeCount = 0;

    private Timer codeTimer;
    /**
     * Subscription of the latest loadAccountInfo call; each new call disposes the old one first,
     * so only one profile load can deliver.
     */
    private Disposable mRequestDisposable;
    private Disposable chartDataRequest;
    private long mLastLoadTime = 0;
    private Disposable mIntervalDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLl1 = ButterKnife.findById(this, R.id.ll_1);
        StatusBarHelper.with(this).setLayoutFullScreen(true).titleBarPadding(mLl1);
        // The same preferences file GuideActivity uses; here it holds the last phone and the
        // remembered password digest.
        sp = this.getSharedPreferences("Guide", Context.MODE_PRIVATE);
        dialog = new ProgressDialog(mActivity);
        // Switches which form is visible and sets loginType; the checked option is drawn at 20 sp
        // against 18 sp for the other.
        rgLogin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_psw_login:
                        llCodeLogin.setVisibility(View.GONE);
                        llPswLogin.setVisibility(View.VISIBLE);
                        rbPswLogin.setTextSize(20);
                        rbCodeLogin.setTextSize(18);
                        loginType = 0;
                        break;
                    case R.id.rb_code_login:
                        llPswLogin.setVisibility(View.GONE);
                        llCodeLogin.setVisibility(View.VISIBLE);
                        rbPswLogin.setTextSize(18);
                        rbCodeLogin.setTextSize(20);
                        loginType = 1;
                        break;
                }

            }
        });
        // Both phone fields are filled, so either form starts with the last phone that logged in,
        // with the cursor placed at the end.
        String userPhone = sp.getString("userPhone", "");
        if (!TextUtils.isEmpty(userPhone)) {
            etPswPhone.setText(userPhone);
            etPhone.setText(userPhone);
            etPswPhone.setSelection(userPhone.length());
            etPhone.setSelection(userPhone.length());
        }
        // A stored value is the digest, not the typed password; showing it ticks the box so the
        // next login keeps it saved.
        String userPsw = sp.getString("userPsw", "");
        if (!TextUtils.isEmpty(userPsw)) {
            etPsw.setText(userPsw);
            etPsw.setSelection(userPsw.length());
            cb.setChecked(true);
        }

    }


    @OnClick({R.id.btn_close, R.id.tv_forget_psw, R.id.tv_register, R.id.btn_qq, R.id.btn_send_code, R.id.btn_login, R.id.btn_wechat})
    void OnBtnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.tv_forget_psw:
                Intent intent1 = new Intent(this, ForgetPswActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_send_code://获取验证码
                // Blocks a resend while the countdown from the last code is still running.
                if (timeCount > 0) {
                    return;
                }
                String phoneCode = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneCode)) {
                    ToastTool.showToast(mActivity, "请输入手机号");
                    return;
                }
                sendCode(phoneCode);
                break;
            case R.id.btn_login://登录
                RegisterRequest request = new RegisterRequest();
                if (loginType == 0) {
                    String pswPhone = etPswPhone.getText().toString().trim();
                    String psw = etPsw.getText().toString().trim();
                    // A remembered password is kept as the digest the server takes, 32 characters,
                    // longer than any password, and is sent as it is.
                    boolean remembered = psw.length() == 32 && psw.equals(sp.getString("userPsw", ""));
                    if (TextUtils.isEmpty(pswPhone)) {
                        ToastTool.showToast(mActivity, "请输入手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(psw)) {
                        ToastTool.showToast(mActivity, "请输入密码");
                        return;
                    }
                    // Only a typed password goes through VerificationTools.isPsw; a remembered
                    // digest skips the check.
                    if (!remembered && !VerificationTools.isPsw(psw)) {
                        ToastTool.showToast(mActivity, R.string.psw_length);
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("phone", pswPhone);
                    // A typed password is hashed here, while a remembered digest is sent unchanged
                    // so it is not hashed twice.
                    map.put("pwd", remembered ? psw : MD5Utils.encryptMD5(psw));
                    map.put("type", 1);
                    // Only this path passes isSave as true, so only password logins change the
                    // stored password.
                    login(map, pswPhone,true);

                } else {
                    String phone = etPhone.getText().toString().trim();
                    String code = etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        ToastTool.showToast(mActivity, "请输入手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        ToastTool.showToast(mActivity, "请输入手机验证码");
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("phone", phone);
                    map.put("reqId", reqId);
                    map.put("type", 2);
                    map.put("yzm", code);
                    // The phone is still saved for prefilling, but isSave false leaves any stored
                    // password untouched.
                    login(map, phone,false);
                }
                break;
            case R.id.btn_qq:
                //授权
                UMShareAPI.get(mActivity).
                        getPlatformInfo(mActivity, SHARE_MEDIA.QQ, qqAuthListener);
                break;
            case R.id.btn_wechat:
                //授权
                UMShareAPI.get(mActivity).
                        getPlatformInfo(mActivity, SHARE_MEDIA.WEIXIN, authListener);
                break;
        }
    }

    /**
     * Handles the SHARE_MEDIA.WEIXIN result: the uid is sent as both accessToken and openid, and
     * the sign covers the "wx" tag, "zhyl_user", the device macAddress, the timestamp and the uid
     * twice.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String uid = data.get("uid");
            String name = data.get("name");
            String gender = data.get("gender");//性别
            String iconUrl = data.get("iconurl");//用户头像
            String timestamp = String.valueOf(TimeTools.getUTCTimeMillis());
            //         微信	wx
            String sign = MD5Utils.createThirdLoginSign("wx", "zhyl_user",
                    MyApplication.get().macAddress, timestamp, uid, uid);
            Map<String, Object> map = new HashMap<>();
            map.put("accessToken", uid);//授权用户唯一标示
            map.put("openid", uid);//授权用户唯一标示
            map.put("thirdLoginType", "wx");//第三方登陆方式
            map.put("type", 3);//登陆类型：第三方登陆
            map.put("sign", sign);
            map.put("timestamp", timestamp);
            // An empty phone makes login skip every preference write.
            login(map, "",false);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastTool.showToast(mActivity, "登录失败");
            MyLog.i(TAG, "第三方登录失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastTool.showToast(mActivity, "取消登录");
        }
    };
    /**
     * Same flow as authListener, with "qq" in both the sign and thirdLoginType.
     */
    UMAuthListener qqAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String uid = data.get("uid");
            String name = data.get("name");
            String gender = data.get("gender");//性别
            String iconUrl = data.get("iconurl");//用户头像
            String timestamp = String.valueOf(TimeTools.getUTCTimeMillis());
            String sign = MD5Utils.createThirdLoginSign("qq", "zhyl_user",
                    MyApplication.get().macAddress, timestamp, uid, uid);
            Map<String, Object> map = new HashMap<>();
            map.put("accessToken", uid);//授权用户唯一标示
            map.put("openid", uid);//授权用户唯一标示
            map.put("thirdLoginType", "qq");//第三方登陆方式
            map.put("type", 3);//登陆类型：第三方登陆
            map.put("sign", sign);
            map.put("timestamp", timestamp);
            login(map, "",false);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastTool.showToast(mActivity, "登录失败");
            MyLog.i(TAG, "第三方登录失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastTool.showToast(mActivity, "取消登录");
        }
    };

    /*
     * 发送验证码方法
     * @params： [phone]
     */
    private void sendCode(final String phone) {
        String timestamp = String.valueOf(TimeTools.getUTCTimeMillis());
        MyLog.i(TAG, "时间戳：" + timestamp);
        // The sign is built from the same timestamp that is sent alongside it, so both carry one
        // value.
        String sign = MD5Utils.createSign(phone, "zhyl_user",
                MyApplication.get().macAddress, timestamp);
        DataManager.get().sendCode(phone, sign, timestamp, "login").compose(bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "发送成功，请查看手机");
                        // The response body is the request id that the code login has to send
                        // back.
                        reqId = (String) data.respBody;
                        // Starts the 60-second lock; the first timer run fires at once, so the
                        // button first reads 59.
                        timeCount = 60;
                        startTimer();
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }

    /*
         * 登录方法
         * @params： [map, phone, isSave]
         */
    private void login(Map<String, Object> map, final String phone,boolean isSave) {
        // The map's "type" steers the error branch (3 allows the register redirect), while phone
        // and isSave decide what gets saved on success.
        DataManager.get().login(map).compose(bindLife(LifeCycle.DESTROY))
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(@NonNull ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, "登录成功");
                        PersonInfoData loginInfo = new PersonInfoData();
                        // The login response body is only the token, so a bare PersonInfoData
                        // carries it until loadAccountInfo replaces it with the fetched profile.
                        loginInfo.token = (String) data.respBody;
                        UserManager.get().setUser(new UserManager.Account(loginInfo));
                        if (!TextUtils.isEmpty(phone)) {
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("userPhone", phone);
                            if(isSave){
                                if(cb.isChecked()){
                                    // Stores the value actually sent as "pwd", i.e. the digest, so
                                    // the remembered form can send it back unchanged.
                                    edit.putString("userPsw", (String) map.get("pwd"));
                                }else{
                                    edit.putString("userPsw", "");
                                }
                            }
                            edit.commit();
                        }
                        loadAccountInfo();
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        MyLog.i(TAG, "ApiException:" + e.getMessage());
                        // For a third-party login, code 6041 opens RegisterActivity with the
                        // platform token and login type; the default error handling still runs
                        // afterwards.
                        if (e.getCode() == 6041 && (Integer) map.get("type") == 3) {
                            Intent intent = new Intent(mActivity, RegisterActivity.class);
                            intent.putExtra("accessToken", (String) map.get("accessToken"));
                            intent.putExtra("thirdLoginType", (String) map.get("thirdLoginType"));
                            startActivity(intent);

                        }
                        return super.handleApiError(e);
                    }
                });
    }

    private void loadAccountInfo() {
        // zip emits only once both todayLogin and getInfo have emitted, pairing them; if either
        // fails, onNext is not called and the user stays on this screen.
        Observable.zip(
                DataManager.get().todayLogin(), DataManager.get().getInfo(),
                Pair::new
        )

                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // Disposes any earlier load so a slower old response cannot arrive after the
                    // new one.
                    if (mRequestDisposable != null) {
                        mRequestDisposable.dispose();
                    }
                    if (chartDataRequest != null) {
                        chartDataRequest.dispose();
                    }
                    mLastLoadTime = SystemClock.currentThreadTimeMillis();
                    mRequestDisposable = disposable;

                })
                .subscribe(new MyObserver<Pair<ResultMsg, PersonInfoData>>(mActivity) {
                    @Override
                    public void onNext(Pair<ResultMsg, PersonInfoData> data) {
                        super.onNext(data);
                        // The fetched profile replaces the stored account, so the token saved by
                        // login is copied onto it first to keep it.
                        data.second.token = UserManager.get().getToken();
                        MyLog.i(TAG, "token updated");
                        UserManager.get().setUser(new UserManager.Account(data.second));
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity under this one
                        // instead of stacking a second, and "index" 0 is passed to it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("index", 0);
                        startActivity(intent);
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity results to deliver the authorization started by
        // getPlatformInfo to the listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancelling any old timer first keeps a single countdown; otherwise two tasks would each
     * decrement timeCount every second.
     */
    private void startTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        codeTimer = new Timer();
        // Decrements on the timer thread, then posts the label change to the UI thread, the only
        // thread that may touch views. Example: from 60, the run at delay 0 shows "重新获取(59)", and
        // the run that reaches 0 restores the label and stops the timer.
        codeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeCount--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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

    /**
     * Does nothing when no timer exists, so both the countdown end and onDestroy can call it.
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
        // Stops the timer so no run keeps posting label updates after the activity is destroyed.
        stopTimer();
    }
}
