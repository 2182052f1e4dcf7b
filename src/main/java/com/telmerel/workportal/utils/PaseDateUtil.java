/*
 * Turns a Gregorian date into its lunar day label with android.icu ChineseCalendar, which requires
 * API level 24 or higher.
 */
package com.telmerel.workportal.utils;

import android.icu.util.ChineseCalendar;

import java.util.GregorianCalendar;

/**
 * 公历转农历(用系统的 ICU 农历)
 */
public class PaseDateUtil {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] TENS = {"初", "十", "廿", "三"};
    private static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * @param month 1-12
     * @return 农历日，如 "十五"；初一显示月份，如 "正月"、"闰四月"
     */
    public static String solarToLunar(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        int d = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (d == 1) {
            boolean leap = lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
            // ICU's MONTH is 0-based, so 0 picks the first entry; IS_LEAP_MONTH adds the leap
            // prefix.
            return (leap ? "闰" : "") + MONTHS[lunar.get(ChineseCalendar.MONTH)] + "月";
        }
        if (d == 10) return "初十";
        if (d == 20) return "二十";
        if (d == 30) return "三十";
        // The tens digit picks the prefix and the units digit the numeral, e.g. 5 gives
        // TENS[0]+DIGITS[5], 11 gives TENS[1]+DIGITS[1] and 21 gives TENS[2]+DIGITS[1]. 10, 20 and
        // 30 are returned above because DIGITS[0] would give the wrong word.
        return TENS[d / 10] + DIGITS[d % 10];
    }
}
