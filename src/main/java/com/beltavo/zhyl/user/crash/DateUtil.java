/*
 * Formats the current moment in the device's time zone with the Chinese locale.
 */
package com.beltavo.zhyl.user.crash;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text.
 */
public class DateUtil {

    /**
     * e.g. "2024-03-05".
     */
    public static String getToday() {
        // A new formatter is made on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * e.g. "2024年03月".
     */
    public static String getCurrentYearAndMonth() {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date());
    }
}
