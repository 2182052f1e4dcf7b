/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not available here), written for this project from its callers. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
