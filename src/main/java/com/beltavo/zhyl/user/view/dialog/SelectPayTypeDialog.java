/*
 * Lets the user pick one of two payment options with a pair of check boxes. When OK is pressed, it
 * reports the choice as a type code through OnBtnClick.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseDialog;

public class SelectPayTypeDialog extends BaseDialog {

    @BindView(R.id.cb_wechat)
    CheckBox cbWechat;
    @BindView(R.id.cb_ali)
    CheckBox cbAli;

    private Context context;
    private OnBtnClick onBtnClick;

    public void setOnItemClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }

    public SelectPayTypeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_pay_type);
        setWidthRatio(0.8f);

        // These two listeners make the boxes mutually exclusive: checking one unchecks the other,
        // while unchecking leaves both clear.
        cbWechat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbAli.setChecked(false);
                }
            }
        });
        cbAli.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbWechat.setChecked(false);
                }
            }
        });
    }

    @OnClick(R.id.btn_ok)
    void onClickOk() {
        // If no listener is set, OK skips the selection check and just dismisses.
        if (onBtnClick != null) {
            // cbWechat reports 2 and cbAli reports 3. Since checking one clears the other,
            // normally only one callback fires.
            if (cbWechat.isChecked() || cbAli.isChecked()) {
                if (cbWechat.isChecked()) {
                    onBtnClick.onClick(2);
                }
                if (cbAli.isChecked()) {
                    onBtnClick.onClick(3);
                }
            } else {
                // If nothing is checked, it warns and returns without dismissing, so the user can
                // still choose.
                ToastTool.showToast(context, "请选择支付方式");
                return;
            }
        }
        dismiss();
    }

    @OnClick(R.id.btn_cancel)
    void onClickCancel() {
        dismiss();
    }

    /**
     * Receives 2 or 3, as set in onClickOk.
     */
    public interface OnBtnClick {
        void onClick(int type);
    }
}
