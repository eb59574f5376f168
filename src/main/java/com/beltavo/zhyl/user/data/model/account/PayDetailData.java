/*
 * One payment transaction with a trade id, a trade type, an amount and a create time, plus a
 * separate int type.
 */
package com.beltavo.zhyl.user.data.model.account;

public class PayDetailData {
    public int type;
    public String tradeId;          //交易代码
    public int tradeType ;          //交易类型
    public double amount;            //交易金额
    public long createTime;          //交易时间
}
