// Stand-in for the UMeng share SDK's com.umeng.socialize.weixin.view.WXCallbackActivity (not
// served here): the base of the app's WeChat entry activity. No WeChat client exists here to
// call back, so it is a plain Activity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
