/*
 * Lists groups and also shows a single status row: loading, empty, error or no network. One
 * viewType field holds the current mode. The show methods clear the list and set a status mode,
 * while onRefresh and onLoadMore switch back to data. With data, getItemCount is the list size
 * plus one, and the extra last row is a footer showing the group count. With an empty list there
 * is exactly one row, and its type is the current mode. The retry listener and error message live
 * in fields, which are read when status holders are created or bound.
 */
package com.telmerel.workportal.module.im.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.module.im.bean.CreateGroupBean;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表
 */

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference after onRefresh. The show methods, remove and onLoadMore change it in
     * place, so clearing it also empties the list object the caller passed in.
     */
    private List<CreateGroupBean> mList = new ArrayList<>();
    private OnRecyclerViewItemClickLintemet listener;
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * The six constants are row type codes. DATA_VIEW through NONET_VIEW are page modes stored in
     * viewType, while FOOT_VIEW is chosen only by position in getItemViewType.
     */
    private final int DATA_VIEW = 0;//数据页
    private final int EMPTY_VIEW = 1;//暂无数据页
    private final int LOADING_VIEW = 2;//加载页
    private final int ERROR_VIEW = 3;//加载失败页面
    private final int NONET_VIEW = 4;//连接不上网络页
    private final int FOOT_VIEW = 5;//脚部视图
    /**
     * Decides the type of every non-footer row. While the list is empty, that means the one row at
     * position 0.
     */
    private int viewType = DATA_VIEW;
    /**
     * Set only by showErrorView, and kept until the next call to it.
     */
    private String errorMsg;
    /**
     * Retry handler that the show methods store before refreshing, so status holders can read it
     * when they are created or bound.
     */
    public View.OnClickListener onClickListener;
    private int position;
    LoginUser loginUser = null;

    public GroupListAdapter(Context context) {
        this.context = context;
        loginUser = MainApp.getApp().getLoginUser();
        // Inflater from the construction context, used only for group rows.
        layoutInflater = LayoutInflater.from(context);
    }

    /*** 设置条目点击回调 */
    public void setOnRecyclerViewItemClickLintemet(OnRecyclerViewItemClickLintemet listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 设置新数据,替换原来的数据
     */
    public void onRefresh(List<CreateGroupBean> list) {
        this.mList = list;
        viewType = DATA_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 移除某项数据
     */
    public void remove(int position) {
        mList.remove(position);
        // Removing an item shifts the later ones up. A full refresh rebinds them so their click
        // lambdas capture the new positions. Removing the last group leaves a count of 1, and that
        // row takes the current mode.
        notifyDataSetChanged();
    }

    /**
     * 获取某项数据
     */
    public CreateGroupBean getItem(int position) {
        return mList.get(position);
    }

    /**
     * 显示正在加载
     */
    public void showLoadingView() {
        // Clearing the list makes getItemCount 1, so the single row shows the loading page.
        mList.clear();
        viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 显示没有数据
     */
    public void showEmptyView(View.OnClickListener onClickListener) {
        mList.clear();
        // The listener is stored before notifying, because EmptyViewHolder reads it only in its
        // constructor.
        this.onClickListener = onClickListener;
        viewType = EMPTY_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 显示加载错误
     */
    public void showErrorView(String errorMsg, View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        viewType = ERROR_VIEW;
        // Set before the refresh so both creation and binding of the error row see the new text.
        this.errorMsg = errorMsg;
        notifyDataSetChanged();
    }

    /**
     * 显示无网络
     */
    public void showNoNetView(View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        viewType = NONET_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 加载更多
     */
    public void onLoadMore(List<CreateGroupBean> list) {
        viewType = DATA_VIEW;
        // Appends to the existing items, so the footer moves to the new end and its count is
        // updated on the next bind.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // This parameter is the code from getItemViewType, not the viewType field.
        if (viewType == LOADING_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_view, parent, false);
            holder = new LoadingViewHolder(itemView);
        } else if (viewType == EMPTY_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_empty_view, parent, false);
            holder = new EmptyViewHolder(itemView);
        } else if (viewType == ERROR_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_error_view, parent, false);
            holder = new ErrorViewHolder(itemView);
        } else if (viewType == NONET_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_nonet_view, parent, false);
            holder = new NoNetViewHolder(itemView);
        } else if (viewType == FOOT_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.add_group_members_foot, parent, false);
            holder = new FootViewHolder(itemView);
        } else {
            // Any code not matched above, in practice DATA_VIEW, gets the group row layout.
            View itemView = layoutInflater.inflate(R.layout.group_member_item, parent, false);
            holder = new DataViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = mList.size();
        // Example: with 3 groups, positions 0 to 2 return viewType (DATA_VIEW after a refresh) and
        // position 3 returns FOOT_VIEW. With 0 groups, position 0 returns the current mode.
        if (dataItemCount != 0 && position >= dataItemCount) {
            return FOOT_VIEW;

        } else {
            return viewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DataViewHolder) {
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            // onRefresh with an empty list in data mode still yields one data row. This guard
            // leaves that row unfilled.
            if (mList != null && mList.size() > 0) {
                dataViewHolder.personal_item_img.setVisibility(View.VISIBLE);
                dataViewHolder.user_head.setVisibility(View.GONE);
                dataViewHolder.personal_item_img.setImageResource(R.mipmap.default_group_msg);
                dataViewHolder.personal_group_name.setText(mList.get(position).getGroupName());

                // Captures the bind-time position, so after a remove the full refresh is what
                // gives rows their new indices.
                dataViewHolder.item_rl.setOnClickListener(v -> listener.onItemClick(position));
            }

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            if (mList != null && mList.size() > 0) {
                // Fills the group_number format with the list size. For example, 3 groups puts 3
                // into the string.
                footViewHolder.total_number.setText(String.format(context.getString(R.string.group_number), mList.size()));
            }
        } else if (holder instanceof ErrorViewHolder) {
            // A reused error row shows the current message and retry listener.
            if (!StringUtils.isEmpty(errorMsg)) {
                ((ErrorViewHolder) holder).error_msg_tv.setText(errorMsg);
            }
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 groups give 4 rows, the last being the footer. An empty list gives 1 status
        // row.
        return mList.size() > 0 ? mList.size() + 1 : 1;
    }

    /**
     * 加载数据中
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 没有数据
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView error_msg_tv;
        ImageView error_img;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            error_msg_tv = itemView.findViewById(R.id.error_msg_tv);
            error_img = itemView.findViewById(R.id.error_img);
            // Attached only here, when the holder is created, because onBindViewHolder has no
            // branch for empty rows.
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 加载数据失败
     */
    class ErrorViewHolder extends RecyclerView.ViewHolder {
        TextView error_msg_tv;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            error_msg_tv = itemView.findViewById(R.id.error_msg_tv);
            // The message is bound at creation, and again by onBindViewHolder for a reused holder.
            if (!StringUtils.isEmpty(errorMsg)) {
                // The message view is made visible only when there is text, so an empty message
                // leaves the layout's default in place.
                error_msg_tv.setVisibility(View.VISIBLE);
                error_msg_tv.setText(errorMsg);
            }
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 网络没有链接上
     */
    class NoNetViewHolder extends RecyclerView.ViewHolder {
        public NoNetViewHolder(View itemView) {
            super(itemView);
            // As with the empty page, the listener is attached only here, at creation.
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 脚部视图
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        public TextView total_number;

        public FootViewHolder(View itemView) {
            super(itemView);
            // Filled by onBindViewHolder, and only while the list has items.
            total_number = itemView.findViewById(R.id.total_number);
        }
    }

    /**
     * Row for one group. The tap listener goes on item_rl, not on the whole item view.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        private final ImageView personal_item_img;
        private final RelativeLayout item_rl;
        private final TextView personal_group_position;
        private final XCRoundRectImageView user_head;
        private final TextView personal_group_name;

        public DataViewHolder(View itemView) {
            super(itemView);
            item_rl = itemView.findViewById(R.id.item_rl);
            personal_item_img = itemView.findViewById(R.id.personal_item_img);
            user_head = itemView.findViewById(R.id.user_head);
            personal_group_name = itemView.findViewById(R.id.personal_group_name);
            personal_group_position = itemView.findViewById(R.id.personal_group_position);
        }
    }

    public interface OnRecyclerViewItemClickLintemet {
        /**
         * Receives the index of the tapped group in the list.
         */
        void onItemClick(int postion);
    }
}
