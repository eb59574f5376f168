/*
 * Asks for a payment password in a PayPwdEditText and passes the finished entry to an optional
 * OnBtnClick when ok is tapped. pswStr is set only when the widget reports the entry finished, so
 * until then ok sees nothing. Without a callback, ok simply dismisses.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseDialog;
import com.beltavo.zhyl.user.widget.PayPwdEditText;

/**
 * 支付密码输入弹框
 */
public class PayPswDialog extends BaseDialog {
    private final String TAG = PayPswDialog.class.getSimpleName();
    @BindView(R.id.pay_psw)
    PayPwdEditText payPsw;
    private Context context;
    private String pswStr;
    private OnBtnClick onBtnClick;

    public PayPswDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_pay_psw);
        setWidthRatio(0.8f);
        payPsw.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color_999999, R.color.color_999999, 20);
        payPsw.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                // The log masks the value instead of writing out the password.
                MyLog.i(TAG, "原始密码：" + "******");
                pswStr = str;
            }
        });
    }

    public void setOnItemClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    @OnClick(R.id.btn_ok)
    void onClickOk(View view) {
        if (onBtnClick != null) {
            // An empty or unfinished entry shows a toast instead of calling back, and the dialog
            // stays open for the entry.
            if (!TextUtils.isEmpty(pswStr)) {
                onBtnClick.onClick(pswStr);
            }else{
                ToastTool.showToast(context,"请输入支付密码");
                return;
            }

        }
        // Reached after a callback with a non-empty entry, or when no callback is set.
        dismiss();
    }

    /**
     * Closes without calling the callback.
     */
    @OnClick(2131296319)
    void onClickCancel() {
        dismiss();
    }

    /**
     * Receives the entered password text, which is never null or empty when called from onClickOk.
     */
    public interface OnBtnClick {
        void onClick(String psw);
    }
}
