/* Stand-in for ImmersionBar 2.x (not available here), written for this project. */
package com.gyf.barlibrary;

public enum BarHide {
    /** 隐藏状态栏和导航栏 */
    FLAG_HIDE_BAR,
    /** 显示状态栏和导航栏 */
    FLAG_SHOW_BAR
}
