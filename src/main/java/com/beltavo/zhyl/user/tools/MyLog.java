package com.beltavo.zhyl.user.tools;

import android.util.Log;

/**
 * key set to false turns off all output; every message is prefixed with the app tag.
 */
public class MyLog {
    public static boolean key = true;

    public static void d(String TAG,String msg) {
        if (key) {
            Log.d(TAG, "zhyl_user:--->" + msg);
        }
    }

    public static void e(String TAG,String msg) {
        if(key) {
            Log.e(TAG, "zhyl_user:--->" + msg);
        }
    }

    public static void i(String TAG, String msg){
        if(key) {
            Log.i(TAG, "zhyl_user:--->" + msg);
        }
    }
}
