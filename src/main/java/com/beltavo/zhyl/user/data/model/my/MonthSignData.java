/*
 * One sign-in record with an int id, user, time, platform and rule.
 */
package com.beltavo.zhyl.user.data.model.my;

public class MonthSignData {

    public int id;
    public String userId;
    public long createTime;
    public String sysType;      //平台
    public String signRule;     //签到规则
}
