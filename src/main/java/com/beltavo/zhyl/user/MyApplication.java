package com.beltavo.zhyl.user;

import android.app.Application;

import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.blankj.utilcode.util.DeviceUtils;

/**
 * Sets up the user store and the network layer before any screen runs; macAddress is the device
 * MAC sent in signs and as header "a".
 */
public class MyApplication extends Application {
    private static MyApplication sInstance;

    public String macAddress;

    public static MyApplication get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        macAddress = DeviceUtils.getMacAddress();
        // DataManager's interceptor reads UserManager on every request, so it comes first.
        UserManager.init(this);
        DataManager.init(this);
    }
}
