/*
 * Yesterday's weather as strings: date, week, high and low wendu.
 */
package com.beltavo.zhyl.user.data.model.home;

public class YesterdayData {

    public String date;
    public String highWendu;
    public String lowWendu;
    public String week;

    /**
     * Day and night type codes, FengLi and type text, matching the FuturesData fields.
     */
    public String nightTypeCode;
    public String dayTypeCode;
    public String dayFengLi ;       // 白天风速
    public String nightFengLi;      // 夜晚的风速
    public String dayType;          //  天气状况
    public String nightType;        // 夜晚天气状况

}
