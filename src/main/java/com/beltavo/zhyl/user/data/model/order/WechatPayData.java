/*
 * Holds the string parameters of a signed payment call, including nonce, prepay id and timestamp.
 */
package com.beltavo.zhyl.user.data.model.order;

public class WechatPayData {
    public String appid;
    public String noncestr;
    public String partnerid;
    public String payPackage;
    public String paySign;
    public String prepayid;
    public String sign;
    public String timestamp;
}
