/*
 * Holds float-ball settings. Size, icon and starting gravity are fixed at construction, while the
 * vertical offset and the hide-half flag may be changed afterwards. RIGHT_CENTER is the only
 * gravity.
 */
package com.telmerel.workportal.widget.floatball;

import android.graphics.drawable.Drawable;

/**
 * 浮球配置：大小、图标、初始位置
 */
public class FloatBallCfg {

    public final int mSize;
    public final Drawable mIcon;
    public final Gravity mGravity;
    /** 相对初始位置的纵向偏移(像素) */
    public int mOffsetY = 0;
    /** 停靠边缘后是否隐藏一半 */
    public boolean mHideHalfLater = true;

    public FloatBallCfg(int size, Drawable icon, Gravity gravity) {
        mSize = size;
        mIcon = icon;
        mGravity = gravity;
    }

    public void setHideHalfLater(boolean hideHalfLater) {
        mHideHalfLater = hideHalfLater;
    }

    public enum Gravity {
        RIGHT_CENTER
    }
}
