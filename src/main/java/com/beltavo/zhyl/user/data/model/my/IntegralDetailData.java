/*
 * One integral change with a business type, a time, an amount and an untyped extra.
 */
package com.beltavo.zhyl.user.data.model.my;

public class IntegralDetailData {
    public int businessType;   //业务类型
    public long createTime;
    public int integral;
    public Object extra;
}
