/*
 * Renders one cell of the calendar library's month grid: the day number, a lunar date shown only
 * when the language flag is zh, today and selection backgrounds, grey text for days of adjacent
 * months, and a colored marker looked up from the map Utils.loadMarkData returns, keyed by the
 * date's string form. refreshContent reloads that map on each call, so changing the marks and
 * refreshing the calendar updates the dots. copy lets the library create more cells with the same
 * layout.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;
import com.telmerel.workportal.R;
import com.telmerel.workportal.utils.PaseDateUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;

import java.util.HashMap;

/**
 * 考勤日历的日格子：日期、农历、今天与选中背景，并按考勤标记显示小圆点
 * （0 异常 红、1 正常 绿、2 办理中 橙、3 申诉 蓝）
 */
public class CustomDayView extends DayView {

    /**
     * A mark value is used directly as the index, so adding a status means appending a color here
     * in that position.
     */
    private static final int[] MARK_COLORS = {Color.parseColor("#F4333C"), Color.parseColor("#19BE6B"),
            Color.parseColor("#FF9900"), Color.parseColor("#2D8CF0")};
    /**
     * Compared by equals with each cell's date to decide the today background.
     */
    private final CalendarDate today = new CalendarDate();
    private TextView dateTv;
    private TextView dateLunarTv;
    private ImageView marker;
    private View selectedBackground;
    private View todayBackground;

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = (TextView) findViewById(R.id.date);
        dateLunarTv = (TextView) findViewById(R.id.date_lunar);
        marker = (ImageView) findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
        // 只有中文时显示农历
        String languageFlag = MultiLanguageUtil.getInstance().getLanguageFlag(context);
        // languageFlag must be non-null; any value other than exactly zh hides the lunar line.
        dateLunarTv.setVisibility(languageFlag.equals("zh") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshContent() {
        CalendarDate date = day.getDate();
        State state = day.getState();
        if (date != null) {
            // The day is turned into text because setText(int) would treat the number as a string
            // resource id.
            dateTv.setText(date.day + "");
            dateLunarTv.setText(PaseDateUtil.solarToLunar(date.year, date.month, date.day));
            todayBackground.setVisibility(date.equals(today) ? View.VISIBLE : View.GONE);
            // 上月、下月的日期变灰
            dateTv.setTextColor(state == State.PAST_MONTH || state == State.NEXT_MONTH ? Color.parseColor("#CCCCCC") : Color.parseColor("#333333"));
            // 考勤标记，键为 yyyy-M-d
            HashMap<String, Integer> markData = Utils.loadMarkData();
            // Keys must match CalendarDate.toString() exactly, so a zero-padded key never matches
            // and its day shows no marker.
            Integer mark = markData.get(date.toString());
            // The null check covers unmarked days, and the range check keeps an unknown mark such
            // as 4 from indexing past the array; both cases hide the marker.
            if (mark != null && mark >= 0 && mark < MARK_COLORS.length) {
                marker.setVisibility(View.VISIBLE);
                marker.setBackgroundColor(MARK_COLORS[mark]);
            } else {
                marker.setVisibility(View.GONE);
            }
        }
        // Runs even when date is null so a cell without a date still shows or clears its
        // selection.
        selectedBackground.setVisibility(state == State.SELECT ? View.VISIBLE : View.GONE);
        // The superclass refresh runs last, after this cell's own views are set.
        super.refreshContent();
    }

    @Override
    public IDayRenderer copy() {
        // Each copy inflates a fresh layout so cells share no views; context and layoutResource
        // are inherited from DayView.
        return new CustomDayView(context, layoutResource);
    }
}
