package com.beltavo.zhyl.user.tools.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.beltavo.zhyl.user.data.model.order.WechatPayData;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Hands a payment to the Alipay or WeChat SDK. Neither result is confirmed to the server: the
 * screens only react to what the SDK reports.
 */
public class PayTools {
    /**
     * what of the Alipay result message; obj is 0 when paid, 1 otherwise.
     */
    private static final int ALI_PAY_RESULT = 4369;
    /**
     * Same app id as WXPayEntryActivity.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Runs the Alipay SDK off the main thread (it blocks) and posts the outcome to handler.
     */
    public static void aliPay(final Handler handler, final Activity activity, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                Message msg = handler.obtainMessage(ALI_PAY_RESULT);
                // "9000" is the SDK's paid status.
                msg.obj = result != null && "9000".equals(result.get("resultStatus")) ? 0 : 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Opens WeChat with the server's pay parameters; extData carries "totalPrice-workId" to
     * WXPayEntryActivity, which reports back through its static flags.
     */
    public static void weChatPay(Context context, WechatPayData data, double totalPrice, String workId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        api.registerApp(WX_APP_ID);
        PayReq req = new PayReq();
        req.appId = data.appid;
        req.partnerId = data.partnerid;
        req.prepayId = data.prepayid;
        req.packageValue = data.payPackage;
        req.nonceStr = data.noncestr;
        req.timeStamp = data.timestamp;
        req.sign = TextUtils.isEmpty(data.paySign) ? data.sign : data.paySign;
        req.extData = totalPrice + "-" + workId;
        if (!api.sendReq(req)) {
            ToastTool.showToast(context, "支付失败");
        }
    }
}
