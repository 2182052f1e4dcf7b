/* Stand-in for SuperCalendar (com.ldf.calendar, not available here), written for this project from its callers. */
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.Day;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MonthPager 的适配器：三个月视图轮流使用，第 position 页用 getPagers().get(position % 3)。
 * 页 seedPosition 显示 seedDate 所在的月，其余页按相差的页数前后推月份。
 */
public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private final OnSelectDateListener onSelectDateListener;
    private CalendarDate seedDate = new CalendarDate();
    private CalendarDate selectedDate = new CalendarDate();
    private int seedPosition = MonthPager.CURRENT_DAY_INDEX;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener,
                               CalendarAttr.WeekArrayType weekArrayType, IDayRenderer dayRenderer) {
        this.onSelectDateListener = onSelectDateListener;
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, this, weekArrayType, dayRenderer));
        }
    }

    public interface OnCalendarTypeChanged {
        void onCalendarTypeChanged(CalendarAttr.CalendarType type);
    }

    /** 只有月视图，类型不会变化 */
    public void setOnCalendarTypeChangedListener(OnCalendarTypeChanged listener) {
    }

    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object.equals(view.getTag());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        calendar.setTag(position);
        calendar.showMonth(monthAt(position), selectedDate);
        container.addView(calendar);
        return position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Calendar calendar = calendars.get(position % calendars.size());
        if (object.equals(calendar.getTag())) {
            container.removeView(calendar);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentPosition = position;
        super.setPrimaryItem(container, position, object);
    }

    /** 标记交给 Utils，日视图从 Utils.loadMarkData() 读取 */
    public void setMarkData(HashMap<String, Integer> markData) {
        Utils.setMarkData(markData);
        refresh();
    }

    /** 当前页回到 date 所在的月，并选中 date */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = date;
        selectedDate = date;
        seedPosition = currentPosition;
        refresh();
    }

    public void setCustomDayRenderer(IDayRenderer dayRenderer) {
        for (Calendar calendar : calendars) {
            calendar.setDayRenderer(dayRenderer);
        }
        refresh();
    }

    /** 点了某一天：选中它；上月、下月的日子还要翻页 */
    public void onClickDay(Day day) {
        selectedDate = day.getDate();
        refresh();
        onSelectDateListener.onSelectDate(selectedDate);
        if (day.getState() == State.PAST_MONTH) {
            onSelectDateListener.onSelectOtherMonth(-1);
        } else if (day.getState() == State.NEXT_MONTH) {
            onSelectDateListener.onSelectOtherMonth(1);
        }
    }

    private CalendarDate monthAt(int position) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seedDate.year, seedDate.month - 1, 1);
        c.add(java.util.Calendar.MONTH, position - seedPosition);
        return new CalendarDate(c);
    }

    private void refresh() {
        for (Calendar calendar : calendars) {
            if (calendar.getTag() != null) {
                calendar.showMonth(monthAt((Integer) calendar.getTag()), selectedDate);
            }
        }
    }
}
