/*
 * Feeds a RecyclerView that lists clock records, with an optional head row first and a single
 * placeholder row for the loading, empty, error and no-network states. The caller drives it by
 * calling onRefresh with records or by calling one of the show methods. Each of these sets the
 * shared viewType field and then calls notifyDataSetChanged. After that, getItemCount and
 * getItemViewType decide the rows, and onCreateViewHolder picks a layout for each type.
 * onBindViewHolder fills record rows from the list and fills the head row from the logged-in
 * user's attendance type, which it reads through MainApp.
 */
package com.telmerel.workportal.module.attendance.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.mycenter.bean.AttendanceBean;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.List;

public class AttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * State codes that getItemViewType returns for non-head rows. DATA_VIEW must differ from 0,
     * which onCreateViewHolder reserves for the head row, and from the other four codes, because
     * any code that matches no branch gets the record layout.
     */
    private final int DATA_VIEW = 5;
    private final int EMPTY_VIEW = 1;
    private final int LOADING_VIEW = 2;
    private final int ERROR_VIEW = 3;
    private final int NONET_VIEW = 4;
    /**
     * Current state shared by every non-head row; RecyclerView sees a change only after the setter
     * calls notifyDataSetChanged.
     */
    private int viewType = DATA_VIEW;
    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Holds the same list object that was passed to onRefresh, so clear() in the show methods also
     * empties the caller's list. It is null until the first onRefresh.
     */
    private List<AttendanceBean.EhrCardTimeOutputBean> list;
    /**
     * Read by the error and no-network holders; the empty holder never reads it.
     */
    public View.OnClickListener onClickListener;
    private AttendanceBean.WorkTimeDetailBean workTimeDetail;
    private String errorMsg;
    /**
     * When true, position 0 is the head row and every record row is shifted down by one.
     */
    private final boolean isShow;

    /**
     * This inflater serves the head and record layouts; the state layouts inflate from the
     * parent's context instead.
     */
    public AttendanceAdapter(Context context, boolean isShow) {
        this.context = context;
        this.isShow = isShow;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 显示loading样式
     */
    public void showLoadingView() {
        // A null list is skipped. Clearing the list makes getItemCount fall back to one state row,
        // or two rows when the head is shown.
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
        // Store the listener before notifying: state holders read it in their constructors (the
        // error row again when bound).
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
        // errorMsg and the listener must be set before notifyDataSetChanged, since ErrorViewHolder
        // copies both when it is created and when it is bound.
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
     * The list is stored by reference. An empty or null list still yields one row of DATA_VIEW
     * type, which onBindViewHolder leaves unfilled.
     */
    public void onRefresh(List<AttendanceBean.EhrCardTimeOutputBean> list) {
        viewType = DATA_VIEW;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 occurs only at position 0 when isShow is true. Any unmatched type, DATA_VIEW
        // included, falls to the record layout in the else branch.
        if (viewType == 0) {//签到详情
            View itemView = layoutInflater.inflate(R.layout.attendance_head_item_rl, parent, false);
            holder = new HeadHolder(itemView);
        } else if (viewType == LOADING_VIEW) {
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
            holder = new ViewHolder(layoutInflater.inflate(R.layout.attendce_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final AttendanceAdapter.ViewHolder myHolder = (AttendanceAdapter.ViewHolder) holder;
            // Undoes the head-row offset: with isShow true and three records, positions 1 to 3 map
            // to indices 0 to 2.
            if (isShow) {
                position -= 1;
            }
            // In DATA_VIEW with no records, getItemCount still reports one record row, and that
            // row keeps its layout defaults.
            if (list == null || list.size() == 0) {
                return;
            }
            String cardtimeStr = list.get(position).getCardtimeStr();
            String cardType = StringUtils.doEmpty(list.get(position).getCardType());  //定位方式
            String wifiName = list.get(position).getWifiName();
            String gpsAddress = list.get(position).getGpsAddress();
            // Only the last space-separated part is formatted as HH:mm, so a value holding a date
            // and then a time passes just the time. An empty value blanks the field so that a
            // recycled row drops its old time.
            if (!StringUtils.isEmpty(cardtimeStr)) {
                String[] split = cardtimeStr.split(" ");
                String clockTime = DateUtil.dateFormat(split[split.length - 1], "HH:mm");
                myHolder.clock_time.setText(clockTime);
            } else {
                myHolder.clock_time.setText("");
            }
            // Codes 1 and 2, or their text labels, mark WiFi and attendance-area punches. Any
            // other type shows the out-of-scope tag with the GPS address. Every branch sets the
            // tag and the icon because a reused holder keeps the previous row's state.
            if (cardType.equals("1") || cardType.equals("公司内网")) {
                myHolder.out_of_scope.setVisibility(View.GONE);
                Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.checkingin_memo_wifi);
                myHolder.clock_type.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.clock_type.setText(StringUtils.doEmpty(wifiName));
            } else if (cardType.equals("2") || cardType.equals("考勤区域")) {
                myHolder.out_of_scope.setVisibility(View.GONE);
                Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.checkingin_memo_wz);
                myHolder.clock_type.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.clock_type.setText(StringUtils.doEmpty(gpsAddress));
            } else {
                myHolder.out_of_scope.setVisibility(View.VISIBLE);
                Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.checkingin_memo_wz);
                myHolder.clock_type.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.clock_type.setText(StringUtils.doEmpty(gpsAddress));
            }
            // Under 综合考勤 every row reads as a plain sign-in. Otherwise a checkIn2Out of 2 means
            // sign back, and any other value means sign in.
            if (MainApp.getApp().getLoginUser().getAttendanceType().equals("综合考勤")) {
                myHolder.sign_in_sign_out.setText(AndroidUtil.getString(context, R.string.my_sign_in));
            } else {
                if (list.get(position).getCheckIn2Out() == 2) {
                    myHolder.sign_in_sign_out.setText(AndroidUtil.getString(context, R.string.my_clock_sign_back));
                } else {
                    myHolder.sign_in_sign_out.setText(AndroidUtil.getString(context, R.string.my_clock_sign_in));
                }
            }
            // Visibility is set in both cases because holders are reused.
            if (StringUtils.isEmpty(list.get(position).getMemo())) {
                myHolder.clock_memo.setVisibility(View.GONE);
            } else {
                myHolder.clock_memo.setVisibility(View.VISIBLE);
                Drawable drawableLeft = context.getResources().getDrawable(R.mipmap.checkingin_memo_qt);
                myHolder.clock_memo.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.clock_memo.setText(list.get(position).getMemo());
            }
        } else if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // 综合考勤 hides the status block and the bottom memo area and uses the not-started text,
            // while other types show both. The paiban block and its divider are hidden either way.
            if(MainApp.getApp().getLoginUser().getAttendanceType().equals("综合考勤")) {
                headHolder.attendance_status.setVisibility(View.GONE);
                headHolder.bottom_memo_rl.setVisibility(View.GONE);
                headHolder.paiban.setVisibility(View.GONE);
                headHolder.paiban_view.setVisibility(View.GONE);
                headHolder.not_started_text.setText(AndroidUtil.getString(context, R.string.leave_out_not_started));
            } else {
                headHolder.attendance_status.setVisibility(View.VISIBLE);
                headHolder.bottom_memo_rl.setVisibility(View.VISIBLE);
                headHolder.paiban.setVisibility(View.GONE);
                headHolder.paiban_view.setVisibility(View.GONE);
                headHolder.not_started_text.setText(AndroidUtil.getString(context, R.string.leave_out));
            }
        } else if (holder instanceof EmptyViewHolder) {
            // The refresh text was already hidden in the holder's constructor, so binding only
            // sets the message and the image.
            final EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.error_msg_tv.setVisibility(View.VISIBLE);
            emptyViewHolder.error_msg_tv.setText(AndroidUtil.getString(context, R.string.attendance_recording));
            emptyViewHolder.error_img.setImageResource(R.mipmap.kq);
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
        // Every position gets the current state code except the head at position 0. So with isShow
        // true and no records, the two rows are the head and one state row.
        return (isShow && position == 0) ? 0 : viewType;
    }

    @Override
    public int getItemCount() {
        // Example: isShow true with 3 records gives 4 rows, and with an empty or null list gives
        // 2. With isShow false, the counts are 3 and 1.
        if (isShow) {
            return (list != null && list.size() > 0) ? (list.size() + 1) : 2;
        } else {
            return (list != null && list.size() > 0) ? list.size() : 1;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView clock_time;
        TextView clock_type;
        TextView clock_memo;
        TextView out_of_scope;
        TextView sign_in_sign_out;

        ViewHolder(View view) {
            super(view);
            clock_time = view.findViewById(R.id.clock_time);
            clock_type = view.findViewById(R.id.clock_type);
            clock_memo = view.findViewById(R.id.clock_memo);
            out_of_scope = view.findViewById(R.id.out_of_scope);
            sign_in_sign_out = view.findViewById(R.id.sign_in_sign_out);
        }
    }

    public static class HeadHolder extends RecyclerView.ViewHolder {
        LinearLayout attendance_status;
        RelativeLayout bottom_memo_rl;
        TextView not_started_text;
        TextView hours_num;
        TextView unusual_hours_num;
        TextView is_holidav;
        LinearLayout time_areas_ll;
        LinearLayout paiban_fengge;
        LinearLayout paiban_banci;
        LinearLayout paiban;
        View paiban_view;

        HeadHolder(View view) {
            super(view);
            attendance_status = view.findViewById(R.id.attendance_status);
            bottom_memo_rl = view.findViewById(R.id.bottom_memo_rl);
            not_started_text = view.findViewById(R.id.not_started_text);
            hours_num = view.findViewById(R.id.hours_num);
            unusual_hours_num = view.findViewById(R.id.unusual_hours_num);
            is_holidav = view.findViewById(R.id.is_holidav);
            time_areas_ll = view.findViewById(R.id.time_areas_ll);
            paiban_fengge = view.findViewById(R.id.paiban_fengge);
            paiban_banci = view.findViewById(R.id.paiban_banci);
            paiban = view.findViewById(R.id.paiban);
            paiban_view = view.findViewById(R.id.paiban_view);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);

        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView error_msg_tv;
        TextView refresh_tv;
        ImageView error_img;

        public EmptyViewHolder(View view) {
            super(view);
            error_msg_tv = view.findViewById(R.id.error_msg_tv);
            refresh_tv = view.findViewById(R.id.refresh_tv);
            error_img = view.findViewById(R.id.error_img);
            // Hidden once here, because binding never touches refresh_tv.
            refresh_tv.setVisibility(View.GONE);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {

        TextView error_msg_tv;

        public ErrorViewHolder(View view) {
            super(view);
            error_msg_tv = view.findViewById(R.id.error_msg_tv);
            // The message is applied at creation; a later showErrorView with a new message reaches
            // existing holders when they are bound.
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
            // The listener in place at creation is the one attached, and binding does not update
            // it. That is why showNoNetView sets the field before notifying.
            view.setOnClickListener(onClickListener);
        }
    }
}
