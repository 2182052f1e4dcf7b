/* Stand-in for SuperCalendar (com.ldf.calendar, not available here), written for this project from its callers. */
package com.ldf.calendar.interf;

import com.ldf.calendar.model.Day;

/** 日格子的绘制者：每个格子用 copy() 得到自己的一份 */
public interface IDayRenderer {
    void setDay(Day day);

    void refreshContent();

    IDayRenderer copy();
}
