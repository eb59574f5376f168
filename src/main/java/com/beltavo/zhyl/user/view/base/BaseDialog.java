package com.beltavo.zhyl.user.view.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

/**
 * Base of the app's dialogs: no title and a transparent window, so the layout draws its own
 * background. setContentView binds the dialog's views; the size and gravity setters change the
 * window at once.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Window width as a fraction of the screen width, e.g. 0.8f.
     */
    public void setWidthRatio(float ratio) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (screen().widthPixels * ratio);
        getWindow().setAttributes(lp);
    }

    /**
     * Window height as a fraction of the screen height.
     */
    public void setHeightRatio(float ratio) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = (int) (screen().heightPixels * ratio);
        getWindow().setAttributes(lp);
    }

    public void setGravity(int gravity) {
        getWindow().setGravity(gravity);
    }

    private DisplayMetrics screen() {
        return getContext().getResources().getDisplayMetrics();
    }
}
