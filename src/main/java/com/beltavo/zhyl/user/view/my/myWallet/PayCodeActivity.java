/*
 * Shows a payment barcode and QR code built from a one-time code and the user id, and redraws them
 * when a 30-step countdown runs out. On create it uses the secret cached in SharedPreferences when
 * there is no network, and otherwise asks the server through checkSecret whether to keep the
 * cached secret or fetch a new one with getSecret, which caches it and draws the codes. setCode
 * computes the code, draws both images and restarts the Timer, whose ticks call setCode again when
 * the count reaches zero. The close button calls pauseCode and hides the codes until the generate
 * button shows them again.
 */
package com.beltavo.zhyl.user.view.my.myWallet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.tools.GoogleAuthenticator;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.QRCodeTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.utils.NetUtils;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.home.WebViewActivity;

import java.math.BigInteger;
import java.util.Timer;
import java.util.TimerTask;

public class PayCodeActivity extends BaseTitleActivity {
    private final String TAG = PayCodeActivity.class.getSimpleName();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_pay_code;
    }

    @BindView(R.id.qr_code)
    ImageView qrCode;
    @BindView(R.id.tx_code)
    ImageView txCode;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_generate)
    TextView tvGenerate;
    @BindView(R.id.ll_code)
    LinearLayout llCode;

    /**
     * Recreated by every startTimer call and cancelled in stopTimer and onDestroy.
     */
    private Timer codeTimer;
    /**
     * Set to 30 by each setCode and lowered by one on every timer tick; setCode runs again once it
     * is 0 or below (ticks may run ahead of the posted check).
     */
    private volatile int timeCount = 0;
    /**
     * Loaded from the "codeSecret" preference in onCreate and replaced by getSecret; the empty
     * default means no cached secret.
     */
    private String codeSecret;
    private SharedPreferences sp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("支付码");
        sp = getSharedPreferences("Guide", Context.MODE_PRIVATE);
        codeSecret = sp.getString("codeSecret", "");
        MyLog.i(TAG,"是否有网络："+NetUtils.hasNet());
        // Offline, the cached secret is the only source; with no cached secret only a toast is
        // shown and no code is drawn.
        if(!NetUtils.hasNet()){
            if(!TextUtils.isEmpty(codeSecret)){
                setCode(codeSecret);
            }else{
                ToastTool.showToast(mActivity,"请检测网络是否已连接");
            }
        }else{
            checkSecret();
        }
    }

    private void setCode(String secret) {

        GoogleAuthenticator authenticator = new GoogleAuthenticator();
        try {
            // The one-time code is computed from the secret and the current time in milliseconds.
            long sixCode = authenticator.getCode(String.valueOf(secret), System.currentTimeMillis());
            String primer = "18446744082299486207";
            String otp = String.valueOf(sixCode);
            // The user id must parse as a decimal integer; otherwise BigInteger throws, the catch
            // below swallows it, and neither the images nor the timer are updated.
            BigInteger userID = new BigInteger(UserManager.get().getUserId());
            //支付码=UserId+Otp×PRIME
            String payCode = userID.add(new BigInteger(otp).multiply(new BigInteger
                    (primer))).toString();
            MyLog.i(TAG, "userId：" + UserManager.get().getUserId());

            DisplayMetrics dm = getResources().getDisplayMetrics();
            float density = dm.density;
            // The barcode is the screen width minus 40 pixels wide and 80 dp high; on a screen
            // with density 3.0 that height is 240 pixels.
            txCode.setImageBitmap(QRCodeTools.createBarcode(payCode, dm.widthPixels - 40, (int) (80 * density)));
            QRCodeTools.setQRCodeImage(qrCode, payCode);
            timeCount = 30;
            // The running timer is stopped before a new one starts, so at most one countdown is
            // ever running.
            stopTimer();
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.tv_generate,R.id.tv_temporarily_close,R.id.tv_instructions})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_generate:
                tvGenerate.setVisibility(View.GONE);
                llCode.setVisibility(View.VISIBLE);
                llBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_temporarily_close:
                pauseCode();
                break;
            case R.id.tv_instructions:
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("title", "付款码说明");
                intent.putExtra("url", "https://app-api.example//h5/qrcode-info.html");
                startActivity(intent);
                break;
        }
    }

    private void startTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        codeTimer = new Timer();
        // First tick runs at once and then every 1000 ms, so starting from 30 the count reaches 0
        // on the 30th tick, about 29 seconds after setCode.
        codeTimer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   // The count is lowered on the Timer thread, while the check and
                                   // the redraw run on the UI thread because setCode changes
                                   // views.
                                   timeCount--;
                                   runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           if (timeCount <= 0) {
                                               setCode(codeSecret);
                                           }
                                       }
                                   });
                               }
                           }
                , 0, 1000);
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
        // Cancelling the timer here stops ticks from calling setCode after the activity is gone.
        stopTimer();
    }

    private void checkSecret() {
        DataManager.get().checkSecret().compose(UIFunctions.requestWithDlg(mActivity, false))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        Boolean isCanShow = Boolean.valueOf(String.valueOf(data.respBody));
                        // A false answer means the cached secret is used if there is one; a true
                        // answer, or no cached secret, means a new secret is fetched.
                        if(!isCanShow){//为false时优先使用本地密钥生成  否则请求后台获取密钥
                            if(!TextUtils.isEmpty(codeSecret)){
                                setCode(codeSecret);
                            }else{
                                getSecret();
                            }
                        }else{
                            getSecret();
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
    private void getSecret() {
        DataManager.get().getSecret().compose(UIFunctions.requestWithDlg(mActivity, false))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        codeSecret = String.valueOf(data.respBody);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("codeSecret",codeSecret);
                        // commit writes the preference synchronously, so the secret is stored
                        // before the codes are drawn and is available for offline use on a later
                        // launch.
                        edit.commit();
                        setCode(codeSecret);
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
    private void pauseCode(){
        DataManager.get().pauseCode().compose(UIFunctions.requestWithDlg(mActivity, false))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity,R.string.successful_operation);
                        // After the server accepts the pause, the codes are hidden and the
                        // generate button shown; the timer is not stopped, so the hidden images
                        // keep refreshing.
                        tvGenerate.setVisibility(View.VISIBLE);
                        llCode.setVisibility(View.GONE);
                        llBtn.setVisibility(View.GONE);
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
}
