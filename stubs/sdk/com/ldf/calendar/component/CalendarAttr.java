/* Stand-in for SuperCalendar (com.ldf.calendar, not available here), written for this project from its callers. */
package com.ldf.calendar.component;

public class CalendarAttr {
    /** 每周从周日或周一开始 */
    public enum WeekArrayType { Sunday, Monday }

    public enum CalendarType { WEEK, MONTH }
}
