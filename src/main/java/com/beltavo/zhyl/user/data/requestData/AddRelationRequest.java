package com.beltavo.zhyl.user.data.requestData;

/**
 * Request body for adding a relation; the field names must match the server's keys.
 */
public class AddRelationRequest {
    //        ReqId：分配的请求档案 ID
    //        yzm：官方验证码
    //        realName：真实姓名
    //        avatarUrl：头像 URL
    //       appellation：称谓
    public String reqId;
    public String yzm;
    public String realName;
    public String avatarUrl;
    public String appellation;
    public String phone;
}
