/*
 * A GridLayoutManager that refuses vertical scrolling, which leaves a vertical drag to the
 * enclosing scroll container; horizontal scrolling keeps the parent class's behavior.
 */
package com.telmerel.workportal.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在滚动布局里的网格：高度随内容全部展开，自身不滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
