/*
 * A short weather summary with typeCode, type and wendu, all as strings.
 */
package com.beltavo.zhyl.user.data.model.home;

public class HomeWeatherData {
    public String typeCode;
    public String type;
    public String wendu;
}
