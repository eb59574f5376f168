/*
 * Shows a dialog with two PayPwdEditText fields, one for a new payment password and one to confirm
 * it. Each field's finish listener copies its text into pswStr or pswSureStr. The OK handler
 * compares those two strings before passing the password to the OnBtnClick callback. The view
 * fields and both click handlers are filled in by SettingPswDialog_ViewBinding, which looks the
 * views up in the dialog window's decor view.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseDialog;
import com.beltavo.zhyl.user.widget.PayPwdEditText;

public class SettingPswDialog extends BaseDialog {

    private final String TAG = PayPswDialog.class.getSimpleName();
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.pay_psw)
    PayPwdEditText payPsw;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.pay_sure_psw)
    PayPwdEditText paySurePsw;
    /**
     * These hold the last finished input of each field. Both stay null until that field's listener
     * fires, and onClickOk treats null as empty or as a mismatch.
     */
    private String pswStr;
    private String pswSureStr;
    private OnBtnClick onBtnClick;

    /**
     * Validation in onClickOk only runs when this callback is set. Without it, OK just dismisses
     * the dialog.
     */
    public void setOnItemClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    private Context context;

    public SettingPswDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // This must run before any bound view field is used, because the views are looked up from
        // the window's decor view and the layout has to be set first.
        setContentView(R.layout.dialog_pay_psw);
        setWidthRatio(0.8f);
        paySurePsw.setVisibility(View.VISIBLE);
        tvTitle.setText("设置支付密码");
        tvSure.setVisibility(View.VISIBLE);
        payPsw.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color_999999, R.color.color_999999, 20);
        paySurePsw.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color_999999, R.color.color_999999, 20);

        payPsw.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                MyLog.i(TAG, "原始密码输入完成");
                pswStr = str;
            }
        });
        paySurePsw.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                MyLog.i(TAG, "确认密码输入完成");
                pswSureStr = str;
            }
        });
    }

    /**
     * An empty first field shows a toast and keeps the dialog open. If pswStr is "123456" and
     * pswSureStr is still null, equals fails and the dialog also stays open. Only a matching pair
     * reaches the callback and is then followed by dismiss.
     */
    @OnClick(R.id.btn_ok)
    void onClickOk(View view) {
        if (onBtnClick != null) {
            if (TextUtils.isEmpty(pswStr)) {
                ToastTool.showToast(context, "请输入密码");
                return;
            }
            if (!pswStr.equals(pswSureStr)) {
                ToastTool.showToast(context, "输入的密码不一致，请重新输入");
                return;
            }
            onBtnClick.onClick(pswStr);
        }
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        dismiss();
    }

    public interface OnBtnClick {
        void onClick(String psw);
    }
}
