/*
 * Shows a list of HRBean entries in a RecyclerView, each row inflated from hr_item with an icon
 * and a label, and hands the tapped bean to the caller's OnItemClickListener. The adapter keeps
 * the list reference it is given rather than a copy, so after changing that list the caller must
 * call the adapter's notify methods for rows to update.
 */
package com.telmerel.workportal.module.mycenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.module.mycenter.bean.HRBean;

import java.util.List;

/**
 * 人力服务入口列表：图标 + 名称，点击回调该项
 */
public class HRAdapter extends RecyclerView.Adapter<HRAdapter.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private final List<HRBean> list;
    private final OnItemClickListener listener;

    /**
     * context only supplies the inflater; listener must be non-null because each tap calls it
     * directly.
     */
    public HRAdapter(Context context, List<HRBean> list, OnItemClickListener listener) {
        this.layoutInflater = LayoutInflater.from(context);
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself while the parent's layout
        // params still apply.
        return new ViewHolder(layoutInflater.inflate(R.layout.hr_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HRBean hrBean = list.get(position);
        holder.hrIv.setImageResource(hrBean.getHrIv());
        holder.hrTv.setText(hrBean.getHrTv());
        // A new listener is set on every bind so a recycled row reports the bean at its current
        // position, not the one it first showed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(hrBean));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the icon and label once per row so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView hrIv;
        TextView hrTv;

        ViewHolder(View itemView) {
            super(itemView);
            hrIv = itemView.findViewById(R.id.hr_item_iv);
            hrTv = itemView.findViewById(R.id.hr_item_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(HRBean hrBean);
    }
}
