/*
 * Today's weather with every value stored as a string, including the numeric-looking ones such as
 * wendu, shidu and aqi. It also holds sunrise and sunset, the week, the date, the high and low
 * wendu, a suggestion, and day and night values.
 */
package com.beltavo.zhyl.user.data.model.home;

public class TodayData {
    public String updateTime;       //更新时间
    public String wendu;            //温度
    public String shidu;            //湿度
    public String quality;          //空气质量
    public String aqi;              //空气质量指数
    public String fengli;           //风力
    public String date;
    public String highWendu;
    public String lowWendu;
    public String sunrise;
    public String sunset;
    public String week;
    public String suggest;          //天气提示
    public String dayFengLi ;       // 白天风速
    public String nightFengLi;      // 夜晚的风速
    public String dayType;          //  天气状况
    public String nightType;        // 夜晚天气状况
    /**
     * Night and day type codes sit beside the dayType and nightType text.
     */
    public String nightTypeCode;
    public String dayTypeCode;
}
