/*
 * Payment summary for an order: order number, type, total price and coupons.
 */
package com.beltavo.zhyl.user.data.model.pay;

import java.util.List;

public class OrderPayData {

    public List<PayCouponListData> couponList;
    public String orderNo;
    public int orderType;
    public double totalPrice;

}
