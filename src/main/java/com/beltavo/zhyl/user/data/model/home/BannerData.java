/*
 * A banner with an image URL, a redirect URL and a description.
 */
package com.beltavo.zhyl.user.data.model.home;

public class BannerData {
    public String url ;         //图片地址
    public String redirectUrl;  //跳转地址
    public String desc;         //描述
}
