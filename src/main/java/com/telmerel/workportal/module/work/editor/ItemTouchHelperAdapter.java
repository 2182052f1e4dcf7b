/*
 * Declares the callbacks an adapter implements to react when a RecyclerView row's view holder is
 * moved between positions, dismissed, selected or cleared.
 */
package com.telmerel.workportal.module.work.editor;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    void onItemMove(RecyclerView.ViewHolder holder, int fromPosition, int toPosition);

    void onItemDismiss(RecyclerView.ViewHolder holder);

    void onItemSelect(RecyclerView.ViewHolder holder);

    void onItemClear(RecyclerView.ViewHolder holder);

}
