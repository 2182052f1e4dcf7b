/* Stand-in for SuperCalendar (com.ldf.calendar, not available here), written for this project from its callers. */
package com.ldf.calendar;

import android.content.Context;

import java.util.HashMap;

public final class Utils {
    /** 日期标记，键为 CalendarDate.toString()（yyyy-M-d），日视图从这里读取 */
    private static HashMap<String, Integer> markData = new HashMap<>();

    public static HashMap<String, Integer> loadMarkData() {
        return markData;
    }

    public static void setMarkData(HashMap<String, Integer> data) {
        markData = data;
    }

    public static int dpi2px(Context context, float dpi) {
        return (int) (context.getResources().getDisplayMetrics().density * dpi + 0.5f);
    }
}
