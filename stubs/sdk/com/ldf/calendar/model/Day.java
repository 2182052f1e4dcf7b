/* Stand-in for SuperCalendar (com.ldf.calendar, not available here), written for this project from its callers. */
package com.ldf.calendar.model;

import com.ldf.calendar.component.State;

/** 一个日格子的日期和状态 */
public class Day {
    private final State state;
    private final CalendarDate date;

    public Day(State state, CalendarDate date) {
        this.state = state;
        this.date = date;
    }

    public State getState() {
        return state;
    }

    public CalendarDate getDate() {
        return date;
    }
}
