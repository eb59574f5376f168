/*
 * Card details: number, type, name, grade, growth, status, and double accumulative and balance
 * amounts.
 */
package com.beltavo.zhyl.user.data.model.my;

public class CardInfoData {

    public String cardNo;
    public int cardType;
    public String cardName;
    public int grade;
    public double accumulative;
    public int growth;
    public double balance;

    public int status;
}
