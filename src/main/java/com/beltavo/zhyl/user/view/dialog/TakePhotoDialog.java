/*
 * Shows a dialog anchored to the bottom of the screen with a width ratio of 1, offering three
 * choices. It reports the chosen one to OnClik as an int code and then cancels the dialog.
 */
package com.beltavo.zhyl.user.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.base.BaseDialog;

public class TakePhotoDialog extends BaseDialog {

    private OnClik onClick;

    public void setOnClick(OnClik onClick) {
        this.onClick = onClick;
    }

    public TakePhotoDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_take_photo);
        setGravity(Gravity.BOTTOM);
        setWidthRatio(1);
    }

    /**
     * The codes are 0 for tv_cream, 1 for tv_bluam and 2 for tv_cancle, so callers recognise
     * cancel by the value 2. onClick is called without a null check, so setOnClick must be called
     * before any option is tapped.
     */
    @OnClick({R.id.tv_bluam, R.id.tv_cancle, R.id.tv_cream})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_bluam:
                onClick.onClick(1);
                cancel();
                break;
            case R.id.tv_cream:
                onClick.onClick(0);
                cancel();
                break;
            case R.id.tv_cancle://取消
                onClick.onClick(2);
                cancel();
                break;
        }
    }

    public interface OnClik {
        void onClick(int val);
    }
}
