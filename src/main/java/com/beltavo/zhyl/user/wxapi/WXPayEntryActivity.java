/*
 * Entry screen that the WeChat SDK launches with a pay result. onCreate hands the launching intent
 * to the API object, which dispatches it to onReq or onResp on this handler. For pay responses,
 * success sets WX_PAY_SUCCESS and opens PaySuccessActivity with the pay type, price and work id
 * parsed from extData, and cancel sets WX_PAY_CANCEL. Success, cancel and general error each
 * finish the activity. Other error codes are only logged.
 */
package com.beltavo.zhyl.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.order.PaySuccessActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调入口
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static so other screens can read the outcome after this one finishes; this class only ever
     * sets it to true, on ERR_OK.
     */
    public static boolean WX_PAY_SUCCESS = false;

    /**
     * Set to true only in the ERR_USER_CANCEL branch and never set back to false in this class.
     */
    public static boolean WX_PAY_CANCEL = false;

    private IWXAPI api;

    private final String TAG = WXPayEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyLog.i(TAG, "in WXPayEntryActivity");
        // The API object must exist before handleIntent is called, since that call parses the
        // intent and calls back into this handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        /*支付类型*/
        PayResp resp = (PayResp) baseResp;
        final String extData = resp.extData;
        MyLog.d(TAG, "onPayFinish,getType=" + baseResp.getType());

        // 5: pay response type
        if (baseResp.getType() == 5) {
            MyLog.d(TAG, "onPayFinish,errCode=" + baseResp.errCode);

            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: //0
                    WX_PAY_SUCCESS = true;
                    MyLog.d(TAG, "onPayFinish,errCode=" + baseResp.errCode);
                    ToastTool.showToast(WXPayEntryActivity.this, "支付成功");
                    Intent out = new Intent(WXPayEntryActivity.this, PaySuccessActivity.class);
                    // 2: WeChat pay
                    out.putExtra("payType", 2);
                    // extData must hold the price and the work id joined by a dash: "12.5-W1"
                    // yields totalPrice 12.5 and workId "W1".
                    out.putExtra("totalPrice", Double.valueOf(extData.split("-")[0]));
                    out.putExtra("workId", extData.split("-")[1]);
                    startActivity(out);
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL: //-2
                    MyLog.d(TAG, "onPayFinish,errCode=" + baseResp.errStr);
                    ToastTool.showToast(WXPayEntryActivity.this, "支付取消");
                    WX_PAY_CANCEL = true;
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_COMM: //-1
                    MyLog.d(TAG, "onPayFinish,errCode=" + baseResp.errStr);
                    ToastTool.showToast(WXPayEntryActivity.this, "支付失败" + baseResp.errStr);
                    // Unlike the cancel branch, no static flag records a general error.
                    finish();
                    break;

            }
        }
    }
}
