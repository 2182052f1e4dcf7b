/*
 * Resizes an Activity's content view to the visible window height whenever a global layout pass
 * changes that height. assistActivity must run after setContentView, because the constructor takes
 * the first child of android.R.id.content. The registered listener is what keeps the instance
 * alive.
 */
package com.telmerel.workportal.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 全屏/沉浸式下软键盘弹出时 adjustResize 不生效(Android issue 5497)：按可见区域高度调整内容高度
 */
public class AndroidBug5497Workaround {

    private final View child;
    private final FrameLayout.LayoutParams params;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        child = content.getChildAt(0);
        params = (FrameLayout.LayoutParams) child.getLayoutParams();
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // The previous height starts at 0, so the first layout pass always applies a height.
        if (usableHeight != usableHeightPrevious) {
            int full = child.getRootView().getHeight();
            // 可见高度少了四分之一以上，认为软键盘弹出
            params.height = full - usableHeight > full / 4 ? usableHeight : FrameLayout.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            usableHeightPrevious = usableHeight;
        }
    }
}
