/*
 * Shows nearby places as a single-choice list, or a single full-width state row (loading, empty,
 * error or no network) instead. One viewType field drives both getItemViewType and getItemCount,
 * so all rows share one type: the place count in data mode, one row otherwise. onRefresh switches
 * to data mode and preselects row 0. Each show* method goes through showState, which also drops
 * the places and the selection. Callers read the chosen row through getSelectPositon.
 */
package com.telmerel.workportal.module.attendance.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.attendance.view.OnItemClickLisenter;
import com.telmerel.workportal.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改考勤地址：附近地点列表，单选
 */
public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are view-type codes. viewType starts at LOADING_VIEW, so a new adapter shows one
     * loading row before any data arrives.
     */
    private final int DATA_VIEW = 0;
    private final int EMPTY_VIEW = 1;
    private final int LOADING_VIEW = 2;
    private final int ERROR_VIEW = 3;
    private final int NONET_VIEW = 4;
    private int viewType = LOADING_VIEW;
    private final Context context;
    private List<PoiItem> list = new ArrayList<>();
    private int selectPosition = -1;    // 选中的位置，-1 为未选
    /**
     * This is the retry handler for the current state row. showState sets it, and it is attached
     * when that row's view is created.
     */
    private View.OnClickListener onClickListener;
    private String errorMsg;
    private OnItemClickLisenter onItemClickLisenter;

    public AddressAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        this.onItemClickLisenter = onItemClickLisenter;
    }

    public int getSelectPositon() {
        return selectPosition;
    }

    /**
     * 刷新数据，默认选中第一条（当前位置）
     */
    public void onRefresh(List<PoiItem> list) {
        // The incoming list is copied, so the clear in showState never empties the caller's list.
        this.list = new ArrayList<>(list);
        selectPosition = 0;
        showState(DATA_VIEW, null);
    }

    /**
     * 显示loading样式
     */
    public void showLoadingView() {
        showState(LOADING_VIEW, null);
    }

    /**
     * 显示空布局样式
     */
    public void showEmptyView(View.OnClickListener onClickListener) {
        showState(EMPTY_VIEW, onClickListener);
    }

    /**
     * 显示错误布局样式
     */
    public void showErrorView(String msg, View.OnClickListener onClickListener) {
        // The message is stored before showState so that onCreateViewHolder can put it into the
        // error row.
        errorMsg = msg;
        showState(ERROR_VIEW, onClickListener);
    }

    /**
     * 显示无网络连接布局样式
     */
    public void showNoNetView(View.OnClickListener onClickListener) {
        showState(NONET_VIEW, onClickListener);
    }

    private void showState(int viewType, View.OnClickListener onClickListener) {
        // Leaving data mode drops the places and resets the selection to -1, so getSelectPositon
        // then reports that nothing is chosen.
        if (viewType != DATA_VIEW) {
            list.clear();
            selectPosition = -1;
        }
        this.viewType = viewType;
        this.onClickListener = onClickListener;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == DATA_VIEW) {
            return new ViewHolder(inflater.inflate(R.layout.address_item, parent, false));
        }
        // Any type other than data, loading, empty or error falls through to the no-network
        // layout.
        int layout = viewType == LOADING_VIEW ? R.layout.loading_view : viewType == EMPTY_VIEW ? R.layout.loading_empty_view
                : viewType == ERROR_VIEW ? R.layout.loading_error_view : R.layout.loading_nonet_view;
        View view = inflater.inflate(layout, parent, false);
        // 状态视图点击重试
        view.setOnClickListener(onClickListener);
        // Without a message, the error layout keeps the text it already has.
        if (viewType == ERROR_VIEW && !StringUtils.isEmpty(errorMsg)) {
            ((TextView) view.findViewById(R.id.error_msg_tv)).setText(errorMsg);
        }
        // State rows need no view lookups, so a bare anonymous holder is enough. onBindViewHolder
        // skips these rows because they are not ViewHolder instances.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder myHolder = (ViewHolder) holder;
            PoiItem poiItem = list.get(position);
            myHolder.titleTv.setText(poiItem.getTitle());
            myHolder.addressTv.setText(poiItem.getSnippet());
            // Only the selected row shows its tick. INVISIBLE keeps the space, so row widths do
            // not shift when the selection moves.
            myHolder.selectIv.setVisibility(position == selectPosition ? View.VISIBLE : View.INVISIBLE);
            // The listener captures the bound position. notifyDataSetChanged rebinds every row, so
            // tapping row 3 while row 0 is selected hides row 0's tick and shows row 3's.
            myHolder.itemView.setOnClickListener(v -> {
                selectPosition = position;
                notifyDataSetChanged();
                if (onItemClickLisenter != null) {
                    onItemClickLisenter.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position is ignored because every row shares the current mode.
        return viewType;
    }

    @Override
    public int getItemCount() {
        // 状态视图占一行
        return viewType == DATA_VIEW ? list.size() : 1;
    }

    /**
     * Holds the title, address and tick views of one place row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;
        TextView addressTv;
        ImageView selectIv;

        ViewHolder(View view) {
            super(view);
            titleTv = view.findViewById(R.id.address_title_tv);
            addressTv = view.findViewById(R.id.address_detail_tv);
            selectIv = view.findViewById(R.id.address_select_iv);
        }
    }
}
