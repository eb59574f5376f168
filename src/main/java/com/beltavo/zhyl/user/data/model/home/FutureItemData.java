/*
 * One forecast item that keeps wendu, typeCode, date, dayType, sunrise and sunset as strings.
 */
package com.beltavo.zhyl.user.data.model.home;

public class FutureItemData {
    public String wendu;
    public String typeCode;
    public String date;
    public String dayType;
    public String sunrise;      //日出时间
    public String sunset;       //日落时间

    /**
     * Unlike the string fields, type is an int.
     */
    public  int type;
}
