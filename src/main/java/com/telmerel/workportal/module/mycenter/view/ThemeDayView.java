/*
 * Renders one day cell of a calendar widget. The constructor finds the cell's child views and
 * decides whether a lunar-date line shows. refreshContent then fills in the day number and lunar
 * text, and toggles the today and selection backgrounds from the cell's date and state, before
 * handing off to DayView.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;
import com.telmerel.workportal.R;
import com.telmerel.workportal.utils.PaseDateUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;

public class ThemeDayView extends DayView {

    /**
     * Built once per instance. A cell counts as today when its date equals this value under
     * CalendarDate.equals.
     */
    private final CalendarDate today = new CalendarDate();
    private TextView dateTv;
    private TextView dateLunarTv;
    private ImageView marker;
    private View selectedBackground;
    private View todayBackground;

    public ThemeDayView(Context context, int layoutResource) {
        super(context, layoutResource);
        dateTv = (TextView) findViewById(R.id.date);
        dateLunarTv = (TextView) findViewById(R.id.date_lunar);
        marker = (ImageView) findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        todayBackground = findViewById(R.id.today_background);
        // Lunar dates are only shown when the app language is Chinese
        String languageFlag = MultiLanguageUtil.getInstance().getLanguageFlag(context);
        // The flag must match "zh" exactly; any other value hides the lunar line for the life of
        // this view.
        if(languageFlag.equals("zh")){
            dateLunarTv.setVisibility(View.VISIBLE);
        }else{
            dateLunarTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshContent() {
        // day is inherited from DayView and supplies both the date and the selection state for
        // this cell.
        CalendarDate date = day.getDate();
        State state = day.getState();
        // With no date, the number, lunar text and today background keep whatever the previous
        // refresh set; only the selection background is updated.
        if(date != null) {
            dateLunarTv.setText(PaseDateUtil.solarToLunar(date.year,date.month,date.day));
            if(date.equals(today)){
                dateTv.setText(date.day+"");
                todayBackground.setVisibility(View.VISIBLE);
            }else{
                dateTv.setText(date.day+"");
                todayBackground.setVisibility(View.GONE);
            }

        }

        if(state == State.SELECT){
            selectedBackground.setVisibility(View.VISIBLE);
        }else{
            selectedBackground.setVisibility(View.GONE);
        }

        // Runs last, after this cell's own views have been updated.
        super.refreshContent();

    }


    @Override
    public IDayRenderer copy() {
        // A fresh instance repeats the constructor's view lookups and language check, and takes
        // its own today value.
        return new ThemeDayView(context, layoutResource);
    }
}
