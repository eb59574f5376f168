// Stand-in for the UMeng share SDK's com.umeng.socialize.UMShareAPI (not served here). Sign-in
// through QQ or WeChat needs their apps and UMeng's service, none of which exist here: every
// request is answered, on the main thread, with onStart and then onError (platform not available).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE, notAvailable(platform));
        });
    }

    static Throwable notAvailable(SHARE_MEDIA platform) {
        return new Throwable(platform + " is not available (no client app and no share service here)");
    }

    /** No platform activity is ever started, so no result comes back to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Nothing is held for an activity. */
    public void release() {
    }
}
