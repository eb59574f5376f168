/*
 * Shows a confirmation dialog with a width ratio of about two thirds. Its single button runs the
 * optional OnConfirm callback and then cancels the dialog.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseDialog;

public class SurePayDialog extends BaseDialog {
    private OnConfirm onConfirm;

    public void setOnConfirm(OnConfirm onConfirm) {
        this.onConfirm = onConfirm;
    }

    private Context context;

    public SurePayDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_sure_activity);
        setWidthRatio(0.666666667f);
    }

    /**
     * The switch has only one case, so btn_know is the only id that does anything. The callback
     * runs before cancel(), and if no callback is set the dialog just cancels.
     */
    @OnClick({R.id.btn_know})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_know:
                if (onConfirm!=null){
                    onConfirm.confirm();
                }
                cancel();
                break;
        }

    }
    public interface OnConfirm{
        void confirm();
    }
}
