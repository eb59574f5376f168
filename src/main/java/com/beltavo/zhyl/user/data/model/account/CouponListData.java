/*
 * One coupon with its number, id, face value, remaining balance, validity start and end times, and
 * status.
 */
package com.beltavo.zhyl.user.data.model.account;

public class CouponListData {
    public String couponNo;           //优惠券号码
    public String id;                   //优惠券ID
    public double amount;               //优惠券面值
    public double balance;              //优惠券余额
    public long validStartTime;         //有效期开始时间
    public long validEndTime;            //有效期结束时间
    public int status;                   //状态

    /**
     * A local flag that is false on every new instance and not filled by the other fields.
     */
    public boolean isSelect = false;        //是否被选择
}
