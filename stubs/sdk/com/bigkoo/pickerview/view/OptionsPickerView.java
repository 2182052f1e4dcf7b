/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not available here), written for this project from its callers. */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/** 单级选项选择框 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder builder;
    private final NumberPicker picker;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        // Texts are the platform's cancel and OK and dialog mode is off; the library's builder
        // sets these with setCancelText, setSubmitText and isDialog.
        super(builder.context, builder.context.getString(android.R.string.cancel),
                builder.context.getString(android.R.string.ok), false);
        this.builder = builder;
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(picker);
    }

    public void setPicker(List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        picker.setDisplayedValues(names.length == 0 ? null : names);
        picker.setValue(0);
    }

    @Override
    public void returnData() {
        if (builder.selectListener != null) {
            builder.selectListener.onOptionsSelect(picker.getValue(), 0, 0, picker);
        }
    }
}
