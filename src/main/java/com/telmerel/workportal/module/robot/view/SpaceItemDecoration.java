/*
 * Adds a fixed gap in pixels above every item, the first included, by setting only the top offset,
 * so the other sides stay zero.
 */
package com.telmerel.workportal.module.robot.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 对话列表每条消息之间的间距（像素）
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
    }
}
