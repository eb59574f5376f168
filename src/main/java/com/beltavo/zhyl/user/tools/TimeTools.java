package com.beltavo.zhyl.user.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats and parses times in the device's time zone.
 */
public class TimeTools {

    /**
     * Epoch milliseconds, the timestamp that goes into request signs (epoch time has no zone).
     */
    public static long getUTCTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String toyyyyMMddHHmmss(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String toyyyyMMddHHmm(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String toMMddHHmm(long time) {
        return format("MM-dd HH:mm", time);
    }

    /**
     * Null when the text doesn't match the pattern.
     */
    public static Date stringToDate(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long getTimeMillis(String pattern, String time) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime();
    }

    /**
     * Days in the month; month counts from 1.
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
