/*
 * Payment request fields: body text, integer fee, method code, trade number.
 */
package com.beltavo.zhyl.user.data.model.order;

public class PayData {

    public String body;
    public int fee;
    public int payMethod;
    public String tradeNo;
}
