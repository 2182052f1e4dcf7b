/*
 * Callback that receives the position of a tapped list row.
 */
package com.telmerel.workportal.module.attendance.view;

/**
 * 列表的点击回调
 */

public interface OnItemClickLisenter {

    void onItemClick(int position);
}
