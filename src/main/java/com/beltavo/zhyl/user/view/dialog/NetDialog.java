/*
 * Shows the dialog_net layout at a width ratio of 0.8 and dismisses it when the ok button is
 * tapped. Nothing is reported back to the caller.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseDialog;

/***
 * 网络异常弹框
 */
public class NetDialog extends BaseDialog {
    private final String TAG = PayPswDialog.class.getSimpleName();

    public NetDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_net);
        setWidthRatio(0.8f);
    }

    @OnClick(R.id.btn_ok)
    void onClickOk() {
        dismiss();
    }

}
