package com.beltavo.zhyl.user.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view helpers.
 */
public class ViewTools {

    /**
     * Sets the view's width and height in pixels, keeping the rest of its layout params.
     */
    public static void changeViewFrameSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static String getTextByResId(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
