/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not available here), written for this project from its callers. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;
import java.util.Date;

/** 时间选择框：按 setType 显示 年、月、日、时、分、秒 选择轮，初始为当前时间 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * Years are fixed at 1900 to 2100, the library's default range; the library can narrow it with
     * setRangDate, which this stub lacks.
     */
    private static final int[][] RANGES = {{1900, 2100}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
    private final TimePickerBuilder builder;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final Calendar calendar = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.cancelText, builder.submitText, builder.isDialog);
        this.builder = builder;
        for (int i = 0; i < 6; i++) {
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setMinValue(RANGES[i][0]);
            p.setMaxValue(RANGES[i][1]);
            p.setValue(calendar.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            p.setOnValueChangedListener((picker, oldVal, newVal) -> {
                fixDayRange();
                if (builder.changeListener != null) {
                    builder.changeListener.onTimeSelectChanged(getTime());
                }
            });
            p.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            pickers[i] = p;
            wheels.addView(p);
        }
        fixDayRange();
    }

    /** 日的上限随年、月变化 */
    private void fixDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** 隐藏的年、月取当前值，隐藏的日取 1，隐藏的时、分、秒取 0 */
    private Date getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int i = 0; i < 6; i++) {
            int value = builder.type[i] || i < 2 ? pickers[i].getValue() : (i == 2 ? 1 : 0);
            c.set(FIELDS[i], i == 1 ? value - 1 : value);
        }
        return c.getTime();
    }

    @Override
    public void returnData() {
        if (builder.selectListener != null) {
            builder.selectListener.onTimeSelect(getTime(), wheels);
        }
    }
}
