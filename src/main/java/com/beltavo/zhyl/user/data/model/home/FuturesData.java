/*
 * One future day's forecast, stored entirely as strings.
 */
package com.beltavo.zhyl.user.data.model.home;

public class FuturesData {

    public String highWendu;
    public String lowWendu;
    public String week;
    public String date;
    /**
     * Day and night values are kept as separate fields for FengLi, type and type code.
     */
    public String dayFengLi;
    public String nightFengLi;
    public String dayType;
    public String nightType;
    public String dayTypeCode;
    public String nightTypeCode;
}
