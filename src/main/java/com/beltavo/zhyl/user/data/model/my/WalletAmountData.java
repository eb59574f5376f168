/*
 * Wallet totals holding the available amount and the available coupon amount, both as doubles.
 */
package com.beltavo.zhyl.user.data.model.my;

public class WalletAmountData {

    public double availableAmount;      //可用金额
    public double availableZhylCoupon;  //可用优惠券金额
}
