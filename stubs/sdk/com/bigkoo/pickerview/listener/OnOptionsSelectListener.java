/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not available here), written for this project from its callers. */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** 返回三个级别的选中位置；这里只有一级，options2、options3 为 0 */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
