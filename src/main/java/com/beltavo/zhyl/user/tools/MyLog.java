package com.beltavo.zhyl.user.tools;

import android.util.Log;

/**
 * enabled set to false turns off all output; every message is prefixed with the app tag.
 */
public class MyLog {
    public static boolean enabled = true;

    public static void d(String TAG,String msg) {
        if (enabled) {
            Log.d(TAG, "zhyl_user:--->" + msg);
        }
    }

    public static void e(String TAG,String msg) {
        if(enabled) {
            Log.e(TAG, "zhyl_user:--->" + msg);
        }
    }

    public static void i(String TAG, String msg){
        if(enabled) {
            Log.i(TAG, "zhyl_user:--->" + msg);
        }
    }
}
