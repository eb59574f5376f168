package com.beltavo.zhyl.user.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.beltavo.zhyl.user.data.model.my.AppSwitchData;
import com.beltavo.zhyl.user.data.model.my.GroupPhoneData;
import com.beltavo.zhyl.user.data.model.my.PersonInfoData;
import com.google.gson.Gson;

/**
 * Holds the logged-in account. The account is kept as JSON in the "UserManager" preferences, so
 * a login survives a restart; the group phone and the feature switches live in memory only.
 */
public class UserManager {
    private static final String PREFS_NAME = "UserManager";
    private static final String KEY_ACCOUNT = "account";
    private static UserManager sUserManager;

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();
    private final String mVersion;
    private Account mAccount;
    private GroupPhoneData mPhoneData;
    private AppSwitchData mAppSwitchData;

    /**
     * Builds the instance from what is stored; called once from MyApplication.onCreate.
     */
    public static synchronized void init(Context context) {
        sUserManager = new UserManager(context.getApplicationContext());
    }

    public static UserManager get() {
        return sUserManager;
    }

    private UserManager(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = mPrefs.getString(KEY_ACCOUNT, null);
        if (!TextUtils.isEmpty(json)) {
            mAccount = mGson.fromJson(json, Account.class);
        }
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Sent as header "v" on every request, and OkHttp refuses a null header value.
        mVersion = version == null ? "" : version;
    }

    /**
     * Stores the account, or logs out when it is null (the cached group phone goes with it).
     */
    public void setUser(Account account) {
        mAccount = account;
        SharedPreferences.Editor editor = mPrefs.edit();
        if (account == null) {
            mPhoneData = null;
            editor.remove(KEY_ACCOUNT);
        } else {
            editor.putString(KEY_ACCOUNT, mGson.toJson(account));
        }
        editor.apply();
    }

    public Account getAccount() {
        return mAccount;
    }

    public String getToken() {
        return mAccount == null ? null : mAccount.token;
    }

    public String getPhone() {
        return mAccount == null ? null : mAccount.phone;
    }

    public String getUserId() {
        return mAccount == null ? null : mAccount.userId;
    }

    public String getGroupId() {
        return mAccount == null ? null : mAccount.groupId;
    }

    public int getSex() {
        return mAccount == null ? 0 : mAccount.sex;
    }

    public String getAvatarUrl() {
        return mAccount == null ? null : mAccount.avatarUrl;
    }

    public String getRealName() {
        return mAccount == null ? null : mAccount.realName;
    }

    /**
     * The installed versionName, never null.
     */
    public String getVersion() {
        return mVersion;
    }

    public String getBrandModel() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public GroupPhoneData getPhoneData() {
        return mPhoneData;
    }

    public void setPhoneData(GroupPhoneData phoneData) {
        mPhoneData = phoneData;
    }

    public AppSwitchData getAppSwitchData() {
        return mAppSwitchData;
    }

    public void setAppSwitchData(AppSwitchData appSwitchData) {
        mAppSwitchData = appSwitchData;
    }

    /**
     * The stored part of a profile; token is replaced in place when it is refreshed.
     */
    public static class Account {
        public String token;
        public String userId;
        public String phone;
        public String groupId;
        public int sex;
        public String avatarUrl;
        public String realName;

        public Account(PersonInfoData info) {
            token = info.token;
            userId = info.userId;
            phone = info.phone;
            groupId = info.groupId;
            sex = info.sex;
            // The profile carries the avatar and the name under either key.
            avatarUrl = info.avatarUrl != null ? info.avatarUrl : info.avatar_url;
            realName = info.real_name;
        }
    }
}
