/*
 * Weather response that groups today's data, a list of future days and yesterday's data.
 */
package com.beltavo.zhyl.user.data.model.home;

import java.util.List;

public class WeatherData {
    public TodayData today;
    public List<FuturesData> futures;
    public YesterdayData yesterday;
}
