/*
 * Shows a list of attendance punch records in a RecyclerView, optionally with a header row on top
 * that summarises work hours and the day's schedule. The field viewType holds the current state,
 * and every non-header row uses the layout for that state: data, loading, empty, error or no-net.
 * The show* methods empty the list in place and switch the state, onRefresh installs a new list
 * and goes back to the data state, and onRefreshWorkTime replaces the header data.
 * getItemViewType, getItemCount and onBindViewHolder all follow isShow: when it is true, position
 * 0 is the header and each data row is shifted down by one.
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

import com.telmerel.workportal.R;
import com.telmerel.workportal.module.mycenter.bean.AttendanceBean;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.List;

public class ZongAttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes for the non-header rows. Code 0 is kept for the header, so none of these may
     * be 0. Any code not matched in onCreateViewHolder, which in practice means DATA_VIEW, falls
     * through to a data ViewHolder.
     */
    private final int DATA_VIEW = 5;
    private final int EMPTY_VIEW = 1;
    private final int LOADING_VIEW = 2;
    private final int ERROR_VIEW = 3;
    private final int NONET_VIEW = 4;
    /**
     * Fixed at construction. When true, adapter position 0 is the header and list index i sits at
     * adapter position i + 1.
     */
    private final boolean isShow;
    /**
     * Shared by the empty, error and no-net states. The error and no-net holders read it when they
     * are created, so it must be set before notifyDataSetChanged leads to their creation.
     */
    public View.OnClickListener onClickListener;
    private final LayoutInflater layoutInflater;
    /**
     * Held by reference and null until the first onRefresh. The show* methods clear this same
     * object.
     */
    private List<AttendanceBean.EhrCardTimeOutputBean> list;
    /**
     * Starts as DATA_VIEW, so a new adapter with no list shows one data row, which
     * onBindViewHolder leaves unfilled.
     */
    private int viewType = DATA_VIEW;
    private String errorMsg;
    private final Context context;
    /**
     * Header data. When it is null, the header shows zero hours and a single not-scheduled row.
     */
    private AttendanceBean.WorkTimeDetailBean workTimeDetail;

    public ZongAttendanceAdapter(Context context, boolean isShow) {
        this.context = context;
        this.isShow = isShow;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * Leaves onClickListener as it is, so a listener set by an earlier state stays in place.
     */
    public void showLoadingView() {
        if (list != null) {
            list.clear();
        }
        viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }


    /**
     * The loading, empty, error and no-net states clear the current list in place, so a list
     * passed to onRefresh is emptied by the caller's reference too.
     */
    public void showEmptyView(View.OnClickListener listener) {
        if (list != null) {
            list.clear();
        }
        this.onClickListener = listener;
        viewType = EMPTY_VIEW;
        notifyDataSetChanged();
    }

    /**
     * errorMsg is stored before the notify, because both the ErrorViewHolder constructor and the
     * bind read it.
     */
    public void showErrorView(String errorMsg, View.OnClickListener listener) {
        if (list != null) {
            list.clear();
        }
        this.onClickListener = listener;
        viewType = ERROR_VIEW;
        this.errorMsg = errorMsg;
        notifyDataSetChanged();
    }

    public void showNoNetView(View.OnClickListener listener) {
        if (list != null) {
            list.clear();
        }
        this.onClickListener = listener;
        viewType = NONET_VIEW;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list keeps DATA_VIEW, and getItemCount still reports one data row. That row
     * returns early from onBindViewHolder, so it keeps whatever text its holder last showed.
     */
    public void onRefresh(List<AttendanceBean.EhrCardTimeOutputBean> list) {
        viewType = DATA_VIEW;
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Only the header data changes, but notifyDataSetChanged rebinds every row, not just the
     * header.
     */
    public void onRefreshWorkTime(AttendanceBean.WorkTimeDetailBean workTimeDetail) {
        this.workTimeDetail = workTimeDetail;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            View itemView = layoutInflater.inflate(R.layout.attendance_head_item_rl, parent, false);
            holder = new HeadHolder(itemView);
        } else if (viewType == LOADING_VIEW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_view, parent, false);
            holder = new LoadingViewHolder(view);
        } else if (viewType == EMPTY_VIEW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_empty_view, parent, false);
            holder = new EmptyViewHolder(view);
        } else if (viewType == ERROR_VIEW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_error_view, parent, false);
            holder = new ErrorViewHolder(view);
        } else if (viewType == NONET_VIEW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_nonet_view, parent, false);
            holder = new NoNetViewHolder(view);
        } else {
            holder = new ViewHolder(layoutInflater.inflate(R.layout.attendce_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int adapterPosition) {
        // Data rows. The position is mapped back to a list index before anything is read.
        if (holder instanceof ZongAttendanceAdapter.ViewHolder) {
            ZongAttendanceAdapter.ViewHolder myHolder = (ZongAttendanceAdapter.ViewHolder) holder;
            int position;
            // With a header, adapter position 1 maps to list index 0 and adapter position 3 maps
            // to list index 2.
            if (isShow) {
                position = adapterPosition - 1;
            } else {
                position = adapterPosition;
            }
            // An empty or null list in DATA_VIEW still has one row from getItemCount; return before
            // indexing into it.
            if (list == null || list.size() == 0) {
                return;
            }
            String cardtimeStr = list.get(position).getCardtimeStr();
            String cardType = StringUtils.doEmpty(list.get(position).getCardType());
            String wifiName = list.get(position).getWifiName();
            String gpsAddress = list.get(position).getGpsAddress();
            Drawable drawableLeft;
            // 打卡和签到动态显示
            if (!StringUtils.isEmpty(cardtimeStr)) {
                // Only the text after the last space is formatted as HH:mm, so a value with a date
                // part and a time part shows just the time. A value with no space is formatted
                // whole.
                String[] split = cardtimeStr.split(" ");
                String clockTime = DateUtil.dateFormat(split[split.length - 1], "HH:mm");
                myHolder.clock_time.setText(clockTime);
            } else {
                myHolder.clock_time.setText("");
            }
            // 打卡签到地点动态显示
            if (cardType.equals("1") || cardType.equals("公司内网")) {
                // 不显示打卡地点超行  显示文字和图片

                myHolder.out_of_scope.setVisibility(View.GONE);
                // Card type "1" or its text form: shows the wifi icon and the wifi name, and hides
                // out_of_scope.
                drawableLeft = context.getResources().getDrawable(R.mipmap.checkingin_memo_wifi);
                myHolder.clock_type.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.clock_type.setText(StringUtils.doEmpty(wifiName));

            } else if (cardType.equals("2") || cardType.equals("考勤区域")) {
                // 不显示打卡地点超行  显示文字和图片
                myHolder.out_of_scope.setVisibility(View.GONE);
                // Card type "2" or its area text form: shows the location icon and the GPS
                // address, and hides out_of_scope.
                drawableLeft = context.getResources().getDrawable(R.mipmap.checkingin_memo_wz);
                myHolder.clock_type.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.clock_type.setText(StringUtils.doEmpty(gpsAddress));
            } else {
                // 显示打卡地点超行  显示文字和图片
                myHolder.out_of_scope.setVisibility(View.VISIBLE);
                // Any other card type shows the same icon and address as the area case but makes
                // out_of_scope visible. Each branch sets this visibility, so a recycled row never
                // keeps the value from its last record.
                drawableLeft = context.getResources().getDrawable(R.mipmap.checkingin_memo_wz);
                myHolder.clock_type.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.clock_type.setText(StringUtils.doEmpty(gpsAddress));
            }
            // Every data row gets the same label, whatever its card type.
            myHolder.sign_in_sign_out.setText(AndroidUtil.getString(context, R.string.my_sign_in));

            // The memo view is set to hidden or visible on both paths, so a recycled row never
            // shows the previous record's memo.
            if (StringUtils.isEmpty(list.get(position).getMemo())) {
                myHolder.clock_memo.setVisibility(View.GONE);
            } else {
                myHolder.clock_memo.setVisibility(View.VISIBLE);
                drawableLeft = context.getResources().getDrawable(R.mipmap.checkingin_memo_qt);
                myHolder.clock_memo.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                myHolder.clock_memo.setText(list.get(position).getMemo());
            }
        } else if (holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            // Each bind of the header hides the status and memo sections and shows the paiban
            // section, whatever the data.
            headHolder.attendance_status.setVisibility(View.GONE);  //签到和打卡显示菜单栏
            headHolder.bottom_memo_rl.setVisibility(View.GONE);  //签到和打卡中间备注详情
            headHolder.paiban.setVisibility(View.VISIBLE);
            headHolder.not_started_text.setText(AndroidUtil.getString(context, R.string.leave_out_not_started));
            if(workTimeDetail != null){
                headHolder.hours_num.setText(workTimeDetail.getHoursNum());
                // A positive value gets an explicit "+", so 1.5 shows as "+1.5". A negative value
                // already carries its sign, so -2 shows as "-2". Zero clears both the
                // unusual-hours text and the holiday text.
                if(Double.valueOf(workTimeDetail.getUnusualHoursNum()) > 0){
                    headHolder.unusual_hours_num.setText("+"+workTimeDetail.getUnusualHoursNum());
                    setIsholidav(headHolder);
                }else if(Double.valueOf(workTimeDetail.getUnusualHoursNum()) == 0){
                    headHolder.unusual_hours_num.setText("");
                    headHolder.is_holidav.setText("");
                } else {
                    headHolder.unusual_hours_num.setText(""+workTimeDetail.getUnusualHoursNum());
                    setIsholidav(headHolder);
                }
                List<AttendanceBean.WorkTimeDetailBean.MyWorkDayClassTimeRelationBean> myWorkDayClassTimeRelationList =  workTimeDetail.getMyWorkDayClassTimeRelation();
                if(myWorkDayClassTimeRelationList != null && myWorkDayClassTimeRelationList.size()>0){
                    // The container is cleared before rows are added. Without this, every rebind
                    // would add a second copy of the schedule.
                    headHolder.time_areas_ll.removeAllViews();
                    for (int i = 0; i < myWorkDayClassTimeRelationList.size(); i++) {
                        boolean isNextDay = myWorkDayClassTimeRelationList.get(i).isIsNextDay();
                        // Entries flagged as next-day are skipped. If every entry is flagged, the
                        // container stays empty rather than showing the not-scheduled row.
                        if(!isNextDay){
                            String time = "";
                            String classTimeName = myWorkDayClassTimeRelationList.get(i).getClassTimeName();
                            List<AttendanceBean.WorkTimeDetailBean.MyWorkDayClassTimeRelationBean.TimeAreasBean> timeAreas = myWorkDayClassTimeRelationList.get(i).getTimeAreas();
                            // Each pass appends to time, so every time area of a class is shown,
                            // e.g. "Day 09:00-12:00  13:00-18:00 ".
                            for (int j = 0; j < timeAreas.size(); j++) {
                                time +=" "+timeAreas.get(j).getTimeAreaStartDate() + "-" + timeAreas.get(j).getTimeAreaEndDate()+" ";
                            }
                            // Each class gets its own inflated row holding the class name followed
                            // by its time areas.
                            View scheduleView = LayoutInflater.from(context).inflate(R.layout.scheduling_item, null);
                            TextView time_areas_item = (TextView) scheduleView.findViewById(R.id.time_areas_item);
                            time_areas_item.setText(classTimeName+time);
                            headHolder.time_areas_ll.addView(scheduleView);
                        }
                    }
                }else{
                    // A null or empty schedule list gives a single not-scheduled row.
                    notScheduled(headHolder);
                }
            }else{
                // No header data at all: zero hours, blank unusual-hours and holiday text, and a
                // not-scheduled row.
                notScheduled(headHolder);
                headHolder.hours_num.setText("0");
                headHolder.unusual_hours_num.setText("");
                headHolder.is_holidav.setText("");
            }

        } else if (holder instanceof ZongAttendanceAdapter.EmptyViewHolder) {
            // The empty state sets its message and icon on every bind. Its refresh button was
            // hidden when the holder was built.
            ZongAttendanceAdapter.EmptyViewHolder emptyViewHolder = (ZongAttendanceAdapter.EmptyViewHolder) holder;
            emptyViewHolder.error_msg_tv.setVisibility(View.VISIBLE);
            emptyViewHolder.error_msg_tv.setText(AndroidUtil.getString(context, R.string.attendance_recording));
            emptyViewHolder.error_img.setImageResource(R.mipmap.kq);
        } else if (holder instanceof ZongAttendanceAdapter.ErrorViewHolder) {
            // A reused error row takes the message and listener of the latest showErrorView.
            if (!StringUtils.isEmpty(errorMsg)) {
                ((ZongAttendanceAdapter.ErrorViewHolder) holder).error_msg_tv.setText(errorMsg);
            }
            // The listener is set again on every bind, so a reused error row uses the latest one.
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Called only when unusual hours are not zero. getIsHoliday equal to 1 shows the holiday text,
     * and any other value shows the not-holiday text.
     */
    private void setIsholidav(HeadHolder headHolder) {
        if(workTimeDetail.getIsHoliday() == 1){
            headHolder.is_holidav.setText(AndroidUtil.getString(context,R.string.holiday));
        }else{
            headHolder.is_holidav.setText(AndroidUtil.getString(context,R.string.not_holiday));
        }
    }

    /**
     * Replaces whatever the container holds with exactly one not-scheduled row.
     */
    private void notScheduled(HeadHolder headHolder) {
        headHolder.time_areas_ll.removeAllViews();
        View scheduleView = LayoutInflater.from(context).inflate(R.layout.scheduling_item, null);
        TextView time_areas_item = (TextView) scheduleView.findViewById(R.id.time_areas_item);
        time_areas_item.setText(AndroidUtil.getString(context,R.string.not_scheduled));
        headHolder.time_areas_ll.addView(scheduleView);
    }


    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 gives 0 and every other position gives the current state. In
        // the loading state, for example, the rows are the header and one loading row.
        return isShow && position == 0 ? 0 : viewType;
    }

    @Override
    public int getItemCount() {
        // Traced cases: with a header, 3 records give 4 rows and a null or empty list gives 2.
        // Without a header, 3 records give 3 rows and an empty list gives 1. Because the show*
        // methods clear the list, each non-data state gets exactly one row beyond the header.
        return isShow ? (list != null && list.size() > 0 ? list.size() + 1 : 2) : (list != null && list.size() > 0 ? list.size() : 1);
    }

    /**
     * No click listener is attached, so the empty state cannot be tapped. Its message and icon are
     * set in onBindViewHolder.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView error_msg_tv;
        TextView refresh_tv;
        ImageView error_img;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            error_msg_tv = (TextView) itemView.findViewById(R.id.error_msg_tv);
            refresh_tv = (TextView) itemView.findViewById(R.id.refresh_tv);
            error_img = (ImageView) itemView.findViewById(R.id.error_img);
            refresh_tv.setVisibility(View.GONE);
        }

    }

    /**
     * Takes the listener that is current when the holder is created. onBindViewHolder has no
     * branch for this holder, so a reused no-net row keeps that first listener.
     */
    class NoNetViewHolder extends RecyclerView.ViewHolder {
        public NoNetViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Non-static so that it can read the adapter's errorMsg and onClickListener.
     */
    class ErrorViewHolder extends RecyclerView.ViewHolder {
        TextView error_msg_tv;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            error_msg_tv = (TextView) itemView.findViewById(R.id.error_msg_tv);
            // The message is applied at creation; a recycled error holder gets the latest one when
            // it is bound.
            if (!StringUtils.isEmpty(errorMsg)) {
                error_msg_tv.setVisibility(View.VISIBLE);
                error_msg_tv.setText(errorMsg);
            }
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Nothing to bind: the inflated loading layout is shown as it is.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Static, because data rows read nothing from the adapter; all the values they show are pushed
     * in by onBindViewHolder.
     */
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

    /**
     * Holds the header's views, looked up once here and then filled in on each bind by
     * onBindViewHolder, setIsholidav and notScheduled.
     */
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


}
