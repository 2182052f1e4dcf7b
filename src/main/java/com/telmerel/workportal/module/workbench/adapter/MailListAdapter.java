/*
 * Fills a RecyclerView with Exchange mail rows, or with a single placeholder row for loading,
 * empty or no-network states. onRefresh and the three show methods each replace mList, store the
 * wanted view type and call notifyDataSetChanged. getItemViewType and getItemCount then derive
 * everything from the size of mList, and a non-empty list always overrides the stored state.
 */
package com.telmerel.workportal.module.workbench.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import microsoft.exchange.webservices.data.core.service.item.EmailMessage;

/**
 * 邮件列表：发件人、接收时间、主题(未读加粗)；无数据时显示加载中/暂无数据/无网络
 */
public class MailListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int DATA_VIEW = 0;//数据页
    private final int EMPTY_VIEW = 1;//暂无数据页
    private final int LOADING_VIEW = 2;//加载页
    private final int NONET_VIEW = 4;//连接不上网络页
    /**
     * Consulted only while mList is empty; onRefresh resets it to DATA_VIEW.
     */
    private int viewType = DATA_VIEW;
    private List<EmailMessage> mList = new ArrayList<>();
    /**
     * Set by showEmptyView and showNoNetView, and attached to the placeholder row in
     * onBindViewHolder.
     */
    private View.OnClickListener onClickListener;
    private final LayoutInflater layoutInflater;

    public MailListAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 设置新数据,替换原来的数据
     */
    public void onRefresh(List<EmailMessage> list) {
        // The list is kept by reference, not copied, and must be non-null because getItemViewType
        // and getItemCount call size() on it.
        this.mList = list;
        viewType = DATA_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 显示正在加载
     */
    public void showLoadingView() {
        mList = new ArrayList<>();
        viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 显示没有数据
     */
    public void showEmptyView(View.OnClickListener onClickListener) {
        mList = new ArrayList<>();
        this.onClickListener = onClickListener;
        viewType = EMPTY_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 显示无网络
     */
    public void showNoNetView(View.OnClickListener onClickListener) {
        mList = new ArrayList<>();
        this.onClickListener = onClickListener;
        viewType = NONET_VIEW;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: after showNoNetView the list is empty, so position 0 is NONET_VIEW; after
        // onRefresh with five mails, every position is DATA_VIEW.
        return mList.size() > 0 ? DATA_VIEW : viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW) {
            return new StateViewHolder(layoutInflater.inflate(R.layout.loading_view, parent, false));
        } else if (viewType == EMPTY_VIEW) {
            return new StateViewHolder(layoutInflater.inflate(R.layout.loading_empty_view, parent, false));
        } else if (viewType == NONET_VIEW) {
            return new StateViewHolder(layoutInflater.inflate(R.layout.loading_nonet_view, parent, false));
        }
        // DATA_VIEW and any unknown type fall through to a mail row.
        return new DataViewHolder(layoutInflater.inflate(R.layout.mail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataViewHolder) {
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            EmailMessage mail = mList.get(position);
            // The EWS getters declare checked exceptions; any exception is logged and the
            // remaining setters for that row are skipped.
            try {
                // Checking getFrom first avoids dereferencing a message that has no sender.
                dataViewHolder.mail_from.setText(mail.getFrom() == null ? "" : mail.getFrom().getName());
                dataViewHolder.mail_subject.setText(mail.getSubject());
                dataViewHolder.mail_time.setText(mail.getDateTimeReceived() == null ? "" : DateUtil.dateFormat(mail.getDateTimeReceived(), "yyyy-MM-dd HH:mm"));
                // Only an explicit false marks a mail unread; a null flag counts as read.
                boolean unread = mail.getIsRead() != null && !mail.getIsRead();
                // NORMAL is set explicitly because holders are recycled, so a row that last showed
                // an unread mail would otherwise stay bold.
                dataViewHolder.mail_subject.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Placeholder rows get whichever listener the last showEmptyView or showNoNetView call
            // stored.
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder always fills position 0.
        return mList.size() > 0 ? mList.size() : 1;
    }

    static class StateViewHolder extends RecyclerView.ViewHolder {
        StateViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView mail_from;
        TextView mail_subject;
        TextView mail_time;

        DataViewHolder(View itemView) {
            super(itemView);
            mail_from = itemView.findViewById(R.id.mail_from);
            mail_subject = itemView.findViewById(R.id.mail_subject);
            mail_time = itemView.findViewById(R.id.mail_time);
        }
    }
}
