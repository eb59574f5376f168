package com.beltavo.zhyl.user.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.beltavo.zhyl.user.MyApplication;

/**
 * Network state of the device.
 */
public class NetUtils {

    /**
     * True when there is a connected network.
     */
    public static boolean hasNet() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
