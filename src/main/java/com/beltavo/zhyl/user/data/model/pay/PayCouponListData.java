/*
 * One coupon line in OrderPayData: amounts, balance, coupon number and payment type.
 */
package com.beltavo.zhyl.user.data.model.pay;

public class PayCouponListData {

    public double couponAmount;
    public double couponBalance;
    public String couponNo;
    public double payAmount;
    /**
     * 付款方式
     */
    public int type;
}
