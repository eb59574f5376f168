/*
 * Registration request body: phone, yzm, pwd, request id, and third-party login openid, token and
 * type.
 */
package com.beltavo.zhyl.user.data.requestData;

public class RegisterRequest {
    public int type;
    public String reqId;
    public String phone;
    public String yzm;
    public String pwd;
    public String openid;
    public String accessToken;
    public String thirdLoginType;
}
