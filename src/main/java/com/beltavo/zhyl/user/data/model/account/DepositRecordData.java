/*
 * One deposit record holding an amount, the balance, a time and a type string.
 */
package com.beltavo.zhyl.user.data.model.account;

public class DepositRecordData {
    public double amount;       //金额
    public double balance;      //余额
    public long time;           //时间
    public String type;
}
