/*
 * Feeds a RecyclerView of clock records with no head row, plus one placeholder row for the
 * loading, empty, error and no-network states; it starts in the loading state. onRefresh copies
 * the given records into a list the adapter owns and switches to record rows. The show methods
 * clear that list, store the message and listener, and switch to their state, and each of these
 * ends with notifyDataSetChanged. Record rows for out-of-range punches get an edit control that
 * reports its position through OnRecyclerViewMemoClickLintemet, which must be registered before
 * any tap.
 */
package com.telmerel.workportal.module.attendance.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.mycenter.bean.AttendanceBean;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * DATA_VIEW is 0 because there is no head row. onCreateViewHolder matches the other four codes
     * and treats any other code as a record row.
     */
    private final int DATA_VIEW = 0;
    private final int EMPTY_VIEW = 1;
    private final int LOADING_VIEW = 2;
    private final int ERROR_VIEW = 3;
    private final int NONET_VIEW = 4;
    private int viewType = DATA_VIEW;
    private final Activity activity;
    private final LayoutInflater layoutInflater;
    /**
     * Created here and never reassigned, so the null checks before clear() always pass. onRefresh
     * copies records into this list rather than replacing it.
     */
    private List<AttendanceBean.EhrCardTimeOutputBean> list = new ArrayList<>();
    public View.OnClickListener onClickListener;
    private String errorMsg;
    /**
     * Called from the edit control's click without a null check, so it must be set before the
     * first tap.
     */
    private OnRecyclerViewMemoClickLintemet listener;

    /**
     * Starting in LOADING_VIEW makes the first layout show the loading row before any data
     * arrives.
     */
    public ClockInAdapter(Activity activity) {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
        if (list != null) {
            list.clear();
        }
        viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }

    public void setOnRecyclerViewMemoClickLintemet(OnRecyclerViewMemoClickLintemet listener) {
        this.listener = listener;

    }

    public interface OnRecyclerViewMemoClickLintemet {
        /**
         * Receives the adapter position of the tapped row, which equals the list index because
         * there is no head row.
         */
        void onMemoClick(int position);
    }

    /**
     * 显示loading样式
     */
    public void showLoadingView() {
        if (list != null) {
            list.clear();
        }
        viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 显示空布局样式
     */
    public void showEmptyView(View.OnClickListener onClickListener) {
        if (list != null) {
            list.clear();
        }
        this.onClickListener = onClickListener;
        viewType = EMPTY_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 显示错误布局样式
     */
    public void showErrorView(String msg, View.OnClickListener onClickListener) {
        if (list != null) {
            list.clear();
        }
        this.onClickListener = onClickListener;
        viewType = ERROR_VIEW;
        errorMsg = msg;
        notifyDataSetChanged();
    }

    /**
     * 显示无网络连接布局样式
     */
    public void showNoNetView(View.OnClickListener onClickListener) {
        if (list != null) {
            list.clear();
        }
        this.onClickListener = onClickListener;
        viewType = NONET_VIEW;
        notifyDataSetChanged();
    }

    /**
     * The argument must not be null, because addAll would throw. Clearing first makes each refresh
     * replace the rows rather than append to them, and the caller's list is never held.
     */
    public void onRefresh(List<AttendanceBean.EhrCardTimeOutputBean> list) {
        if (this.list != null) {
            this.list.clear();
        }
        viewType = DATA_VIEW;
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == LOADING_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_view, parent, false);
            holder = new LoadingViewHolder(view);
        } else if (viewType == EMPTY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_empty_view, parent, false);
            holder = new EmptyViewHolder(view);
        } else if (viewType == ERROR_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_error_view, parent, false);
            holder = new ErrorViewHolder(view);
        } else if (viewType == NONET_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_nonet_view, parent, false);
            holder = new NoNetViewHolder(view);
        } else {
            holder = new ViewHolder(layoutInflater.inflate(R.layout.clock_in_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder myHolder = (ViewHolder) holder;
            // In DATA_VIEW with no records, getItemCount still reports one row, and that row stays
            // unfilled.
            if(list == null || list.size() == 0) {
                return;
            }
            String cardtimeStr = list.get(position).getCardtimeStr();
            String cardType = StringUtils.doEmpty(list.get(position).getCardType());  //定位方式
            String wifiName = list.get(position).getWifiName();
            String gpsAddress = list.get(position).getGpsAddress();
            // Only the last space-separated part is formatted as HH:mm. An empty value blanks the
            // field so that a recycled row drops its old time.
            if (!StringUtils.isEmpty(cardtimeStr)) {
                String[] split = cardtimeStr.split(" ");
                String clockTime = DateUtil.dateFormat(split[split.length - 1], "HH:mm");
                myHolder.time.setText(clockTime);
            } else {
                myHolder.time.setText("");
            }
            // The edit control and the out-of-scope tag appear only for types other than 1, 2 or
            // their text labels. Every branch sets both so that a reused holder does not keep
            // them.
            if (cardType.equals("1") || cardType.equals("公司内网")) {
                Drawable drawableLeft = activity.getResources().getDrawable(R.mipmap.checkingin_memo_wifi);
                myHolder.location_tv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.location_tv.setText(StringUtils.doEmpty(wifiName));
                myHolder.editor.setVisibility(View.GONE);
                myHolder.out_of_scope.setVisibility(View.GONE);
            } else if (cardType.equals("2") || cardType.equals("考勤区域")) {
                Drawable drawableLeft = activity.getResources().getDrawable(R.mipmap.checkingin_memo_wz);
                myHolder.location_tv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.location_tv.setText(StringUtils.doEmpty(gpsAddress));
                myHolder.editor.setVisibility(View.GONE);
                myHolder.out_of_scope.setVisibility(View.GONE);
            } else {
                myHolder.editor.setVisibility(View.VISIBLE);
                myHolder.out_of_scope.setVisibility(View.VISIBLE);
                Drawable drawableLeft = activity.getResources().getDrawable(R.mipmap.checkingin_memo_wz);
                myHolder.location_tv.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.location_tv.setText(StringUtils.doEmpty(gpsAddress));
            }
            // An empty attendance type is checked first and falls through to the checkIn2Out rule,
            // where 2 means sign back and any other value means sign in.
            if (!StringUtils.isEmpty(MainApp.getApp().getLoginUser().getAttendanceType()) && MainApp.getApp().getLoginUser().getAttendanceType().equals("综合考勤")) {
                myHolder.sign_in_sign_out.setText(AndroidUtil.getString(activity, R.string.my_sign_in));
            } else {
                if (list.get(position).getCheckIn2Out() == 2) {
                    myHolder.sign_in_sign_out.setText(AndroidUtil.getString(activity, R.string.my_clock_sign_back));
                } else {
                    myHolder.sign_in_sign_out.setText(AndroidUtil.getString(activity, R.string.my_clock_sign_in));
                }
            }
            // The lambda captures the position at bind time. It stays correct because every list
            // change here ends in notifyDataSetChanged, which rebinds the rows.
            myHolder.editor.setOnClickListener(v -> listener.onMemoClick(position));
        } else if (holder instanceof EmptyViewHolder) {
            final EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.error_msg_tv.setVisibility(View.VISIBLE);
            emptyViewHolder.error_msg_tv.setText(AndroidUtil.getString(activity, R.string.attendance_recording));
            emptyViewHolder.error_img.setImageResource(R.mipmap.kq);
            // Hidden on each bind, because this holder's constructor leaves refresh_tv as it was
            // inflated.
            emptyViewHolder.refresh_tv.setVisibility(View.GONE);
        } else if (holder instanceof ErrorViewHolder) {
            // A reused error row takes the message and listener of the latest showErrorView.
            if (!StringUtils.isEmpty(errorMsg)) {
                ((ErrorViewHolder) holder).error_msg_tv.setText(errorMsg);
            }
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a head row, every position shares the current state code.
        return viewType;
    }

    @Override
    public int getItemCount() {
        // One row per record, or a single state row when the list is empty; for example, 3 records
        // give 3 rows and none give 1.
        return (list != null && list.size() > 0) ? list.size() : 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView time;
        TextView location_tv;
        TextView editor;
        TextView out_of_scope;
        TextView sign_in_sign_out;

        ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            location_tv = view.findViewById(R.id.location_tv);
            editor = view.findViewById(R.id.editor);
            out_of_scope = view.findViewById(R.id.out_of_scope);
            sign_in_sign_out = view.findViewById(R.id.sign_in_sign_out);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);

        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView error_msg_tv;
        ImageView error_img;
        TextView refresh_tv;

        public EmptyViewHolder(View view) {
            super(view);
            error_msg_tv = view.findViewById(R.id.error_msg_tv);
            error_img = view.findViewById(R.id.error_img);
            refresh_tv = view.findViewById(R.id.refresh_tv);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {

        TextView error_msg_tv;

        /**
         * The message and click listener are read at creation and again on each bind, from the
         * values set by showErrorView before notifying.
         */
        public ErrorViewHolder(View view) {
            super(view);
            error_msg_tv = view.findViewById(R.id.error_msg_tv);
            if (!StringUtils.isEmpty(errorMsg)) {
                error_msg_tv.setVisibility(View.VISIBLE);
                error_msg_tv.setText(errorMsg);
            }
            view.setOnClickListener(onClickListener);
        }
    }

    class NoNetViewHolder extends RecyclerView.ViewHolder {

        public NoNetViewHolder(View view) {
            super(view);
            // The listener in place at creation is attached, and binding never updates it, so
            // showNoNetView must set the field before it notifies.
            view.setOnClickListener(onClickListener);
        }
    }
}
