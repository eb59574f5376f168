/*
 * Receives WeChat SDK callbacks for this activity and reacts only to pay responses. On success it
 * shows a toast, opens PaySuccessActivity with the pay type, price and work id taken from the
 * response's extData, then closes itself. On cancel or a general error it only logs and shows a
 * toast. Other error codes and other response types are only logged.
 */
package com.beltavo.zhyl.user.wxapi;

import android.content.Intent;

import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.order.PaySuccessActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信支付结果回调
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private final String TAG = WXEntryActivity.class.getSimpleName();

    /**
     * Incoming requests are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /*支付结束回调*/
    @Override
    public void onResp(BaseResp baseResp) {
        MyLog.d(TAG, "onPayFinish,getType=" + baseResp.getType());

        // 5: pay response type; sign-in and share responses arrive here too
        if (baseResp.getType() == 5) {
            /*支付类型*/
            PayResp resp = (PayResp) baseResp;
            // extData carries the price and the work id joined by a dash, so "12.5-W1" gives
            // totalPrice 12.5 and workId "W1".
            final String extData = resp.extData;
            MyLog.d(TAG, "onPayFinish,errCode=" + baseResp.errCode);

            switch (baseResp.errCode) {

                case BaseResp.ErrCode.ERR_OK: //0
                    MyLog.d(TAG, "onPayFinish,errCode=" + baseResp.errCode);
                    ToastTool.showToast(WXEntryActivity.this, "支付成功");
                    Intent out = new Intent(WXEntryActivity.this, PaySuccessActivity.class);
                    // 2: WeChat pay
                    out.putExtra("payType", 2);
                    out.putExtra("totalPrice", Double.valueOf(extData.split("-")[0]));
                    out.putExtra("workId", extData.split("-")[1]);
                    startActivity(out);
                    // Removes this callback screen from the back stack, so going back from the
                    // success screen does not return here.
                    finish();
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL: //-2
                    MyLog.d(TAG, "onPayFinish,errCode=" + baseResp.errStr);
                    // Unlike the success branch, the activity stays open after this toast.
                    ToastTool.showToast(WXEntryActivity.this, "支付失败" + baseResp.errStr);
                    break;

                case BaseResp.ErrCode.ERR_COMM: //-1
                    MyLog.d(TAG, "onPayFinish,errCode=" + baseResp.errStr);
                    ToastTool.showToast(WXEntryActivity.this, "支付失败" + baseResp.errStr);
                    break;

            }
        }
    }
}
