/* Stand-in for SuperCalendar (com.ldf.calendar, not available here), written for this project from its callers. */
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.Day;

import java.util.ArrayList;

/** 一个月的日历页：6 行 7 列的日格子，从 seedDate 所在月第一周开始 */
public class Calendar extends LinearLayout {
    private final CalendarViewAdapter adapter;
    private final CalendarAttr.WeekArrayType weekArrayType;
    private final ArrayList<IDayRenderer> cells = new ArrayList<>();
    private CalendarDate seedDate = new CalendarDate();

    public Calendar(Context context, CalendarViewAdapter adapter, CalendarAttr.WeekArrayType weekArrayType,
                    IDayRenderer dayRenderer) {
        super(context);
        this.adapter = adapter;
        this.weekArrayType = weekArrayType;
        setOrientation(VERTICAL);
        setDayRenderer(dayRenderer);
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    /** 每个格子用 renderer 的一份拷贝 */
    public void setDayRenderer(IDayRenderer dayRenderer) {
        removeAllViews();
        cells.clear();
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                IDayRenderer cell = dayRenderer.copy();
                View view = (View) cell;
                view.setOnClickListener(v -> adapter.onClickDay((Day) v.getTag()));
                line.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                cells.add(cell);
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        showMonth(seedDate, null);
    }

    /** 显示 seed 所在的月，selected 这天（本月内）为选中状态 */
    public void showMonth(CalendarDate seed, CalendarDate selected) {
        seedDate = seed;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seed.year, seed.month - 1, 1);
        int first = c.get(java.util.Calendar.DAY_OF_WEEK);
        int offset = weekArrayType == CalendarAttr.WeekArrayType.Monday ? (first + 5) % 7 : first - 1;
        c.add(java.util.Calendar.DAY_OF_MONTH, -offset);
        int seedIndex = seed.year * 12 + seed.month;
        for (IDayRenderer cell : cells) {
            CalendarDate date = new CalendarDate(c);
            int index = date.year * 12 + date.month;
            State state = index < seedIndex ? State.PAST_MONTH : index > seedIndex ? State.NEXT_MONTH
                    : date.equals(selected) ? State.SELECT : State.CURRENT_MONTH;
            Day day = new Day(state, date);
            ((View) cell).setTag(day);
            cell.setDay(day);
            cell.refreshContent();
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

}
