/*
 * Shifts a date string by a day or a month through one add helper. The helper parses with the
 * given pattern, adjusts a Calendar and formats back with the same pattern. getTimePoint formats a
 * message timestamp relative to today, using DateUtil.
 */
package com.telmerel.workportal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期推算：前一天、前一月、后一月；消息时间点显示
 */
public class DateTime {

    /** 消息时间：当天的显示 "HH:mm"，其他按 pattern 显示 */
    public String getTimePoint(long time, String pattern) {
        String day = DateUtil.getDateToString(time, "yyyy-MM-dd");
        // Today is detected by comparing the yyyy-MM-dd strings of the time and of now, both in
        // the default zone.
        return DateUtil.getDateToString(time, day.equals(DateUtil.getCurrentTime("yyyy-MM-dd")) ? "HH:mm" : pattern);
    }

    public static String getSpecifiedDayBefore(String date, String format) {
        return add(date, format, Calendar.DAY_OF_MONTH, -1);
    }

    public static String getSpecifiedMonthBefore(String date, String format) {
        return add(date, format, Calendar.MONTH, -1);
    }

    public static String getSpecifiedMonthAfter(String date, String format) {
        return add(date, format, Calendar.MONTH, 1);
    }

    private static String add(String date, String format, int field, int amount) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(sdf.parse(date));
        } catch (ParseException e) {
            // Input that does not parse is returned unchanged.
            return date;
        }
        // Calendar clamps month shifts to the target month's length, e.g. March 31 minus one month
        // gives the last day of February.
        c.add(field, amount);
        return sdf.format(c.getTime());
    }
}
