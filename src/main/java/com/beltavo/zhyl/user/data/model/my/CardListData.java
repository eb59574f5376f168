/*
 * A card list entry holding just a card number, an int type and a name.
 */
package com.beltavo.zhyl.user.data.model.my;

public class CardListData {

    public String cardNo;   //卡号
    public int cardType;    //类型
    public String cardName;
}
