/*
 * Formats and parses date strings with SimpleDateFormat in the default locale and zone, building a
 * new formatter on each call. dateFormat(String, String) tries a fixed list of server patterns in
 * order and reformats with the first one that parses. getStringToDate turns a string into
 * milliseconds, with 0 meaning it could not be parsed, and compareDate compares two such values.
 */
package com.telmerel.workportal.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtil {

    /** 服务端常见的日期格式，先试更完整的 */
    private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd", "HH:mm:ss", "HH:mm"};

    /** 当前时间按 format 格式化 */
    public static String getCurrentTime(String format) {
        return dateFormat(new Date(), format);
    }

    public static String dateFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** 把任意常见格式的日期字符串转成 format 格式，无法识别时原样返回 */
    public static String dateFormat(String date, String format) {
        if (StringUtils.isEmpty(date)) {
            return "";
        }
        // Order matters: parse accepts a matching prefix, so a "yyyy-MM-dd HH:mm:ss" string tried
        // first against "yyyy-MM-dd" would parse and lose its time.
        for (String pattern : PATTERNS) {
            try {
                return dateFormat(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date.trim()), format);
            } catch (ParseException ignored) {
            }
        }
        return date;
    }

    /** 字符串转毫秒，无法解析时返回 0 */
    public static long getStringToDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(date).getTime();
        } catch (Exception e) {
            // Null, empty or mismatched input all yield 0.
            return 0;
        }
    }

    /** 毫秒转字符串 */
    public static String getDateToString(long time, String format) {
        return dateFormat(new Date(time), format);
    }

    /** 比较两个日期：date1 晚于 date2 返回 1，早于返回 -1，相同(或无法解析)返回 0 */
    public static int compareDate(String date1, String date2, String format) {
        // signum keeps the result to -1, 0 or 1 whatever the millisecond difference; a side that
        // does not parse counts as 0 ms.
        return Long.signum(getStringToDate(date1, format) - getStringToDate(date2, format));
    }
}
