package com.beltavo.zhyl.user.data.model.my;

/**
 * Which daily tasks are done; a missing key reads as false.
 */
public class TodayTaskData {

    public boolean memberRecharge;  //会员充值
    public boolean comment;         //评论
    public boolean invite;          //邀请好友
    public boolean order;           //订单
    public boolean login;           //登陆
    public boolean sign;            //签到
}
