/*
 * Shows a caller-supplied message with confirm and cancel views. Confirm runs an optional
 * callback, which is read at click time, and both views close the dialog.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseDialog;

public class ConfirmDialog extends BaseDialog {
    @BindView(R.id.tv_info)
    TextView tvInfo;
    private Context context;
    private ConfirmDialog.OnConfirm onConfirm;

    public void setOnConfirm(ConfirmDialog.OnConfirm onConfirm) {
        this.onConfirm = onConfirm;
    }

    public ConfirmDialog(@NonNull Context context, String info) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_confirm);
        // tvInfo is read only after setContentView has supplied the layout that holds
        // R.id.tv_info, so these two lines must stay in this order.
        tvInfo.setText(info);
        setWidthRatio(0.66666666666f);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (onConfirm != null) {
                    onConfirm.confirm();
                }

            // The confirm case has no break, so after the callback control falls through to here
            // and the dialog is cancelled in both cases.
            case R.id.tv_cancel:
                cancel();
                break;
        }
    }

    public interface OnConfirm {
        void confirm();
    }
}
