package com.beltavo.zhyl.user.utils;

import android.content.Context;

/**
 * Unit conversions for the current screen.
 */
public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
