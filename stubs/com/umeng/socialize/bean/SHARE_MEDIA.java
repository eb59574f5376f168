// Stand-in for the UMeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA (not served here): the
// platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, SINA, ALIPAY, SMS, EMAIL, MORE, FLICKR,
    FOURSQUARE, TUMBLR, POCKET, PINTEREST, INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
