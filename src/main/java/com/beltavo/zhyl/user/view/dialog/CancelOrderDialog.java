/*
 * Shows the cancel-order layout at two-thirds of the window width. Tapping the sure button closes
 * the dialog and then notifies the OnFinish listener given to setOnFinish.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseDialog;

public class CancelOrderDialog extends BaseDialog {

    private OnFinish onFinish;

    public void setOnFinish(OnFinish onFinish) {
        this.onFinish = onFinish;
    }

    private Context context;

    public CancelOrderDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_cancel_order);
        setWidthRatio((float) 2 / 3);
    }

    public interface OnFinish {
        void onFinish();
    }

    @OnClick(R.id.tv_sure)
    void OnClick() {
        cancel();
        // This runs after cancel(), so the callback sees the dialog already closed.
        onFinish.onFinish();
    }

}
