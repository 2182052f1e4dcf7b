/*
 * Feeds a RecyclerView of message notices that is in one of five states at a time: message rows,
 * or a single loading, empty, error or no-network row. Callers switch state through the show*View
 * methods or onRefresh; each stores the new state in viewType and calls notifyDataSetChanged.
 * After that, getItemViewType and getItemCount report that state and onCreateViewHolder inflates
 * the matching layout. Only message rows are bound and clickable per item; a tap routes by message
 * type to the attendance screen, the H5 web screen, or the registered OnItServiceClickLintemet
 * listener. setTitleText supplies each row title and is reused as the H5 screen title.
 */
package com.telmerel.workportal.module.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.h5.view.H5Activity;
import com.telmerel.workportal.module.message.bean.MessageTypeListBean;
import com.telmerel.workportal.module.mycenter.view.AttendanceHandlingActivity;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.List;

public class MessageNoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType. DATA_VIEW is the starting state, so a new
     * adapter shows message rows, of which there are none until onRefresh supplies a list.
     */
    private final int DATA_VIEW = 0;
    private final int EMPTY_VIEW = 1;
    private final int LOADING_VIEW = 2;
    private final int ERROR_VIEW = 3;
    private final int NONET_VIEW = 4;
    /**
     * Tap handler for the placeholder rows. It is read when a placeholder holder is constructed,
     * so it has to be assigned before notifyDataSetChanged runs.
     */
    public View.OnClickListener onClickListener;
    private List<MessageTypeListBean> list;
    /**
     * Text for the error row, set by showErrorView; when empty, the error text view keeps its
     * layout default.
     */
    private String errorMsg;
    /**
     * Receives taps on service-type messages (101, 105 to 108, 601). It must be set before such a
     * row is tapped, because the click handler calls it without a null check.
     */
    private OnItServiceClickLintemet listener;

    /**
     * One state for the whole list: every position reports this same type.
     */
    private int viewType = DATA_VIEW;

    private final Context context;

    private final LayoutInflater layoutInflater;



    public void setOnRecyclerViewItemClickLintemet(OnItServiceClickLintemet onRecyclerViewItemClickLintemet) {
        this.listener = onRecyclerViewItemClickLintemet;
    }
    /**
     * 获取loadingview
     */
    public void showLoadingView() {
        //修改状态，改成加载动画
        if (list != null) {
            list.clear();
        }
        this.viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 获取空rootView
     */
    public void showEmptyView(View.OnClickListener onClickListener) {
        if (list != null) {
            list.clear();
        }
        // Assigned before notifyDataSetChanged so that the EmptyViewHolder created in the
        // following layout pass picks up this listener.
        this.onClickListener = onClickListener;
        this.viewType = EMPTY_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 显示错误view
     */
    public void showErrorView(String msg, View.OnClickListener onClickListener) {
        if (list != null) {
            list.clear();
        }
        this.onClickListener = onClickListener;
        this.viewType = ERROR_VIEW;
        // The message and listener are captured once, in the ErrorViewHolder constructor;
        // onBindViewHolder does not rebind them.
        this.errorMsg = msg;
        notifyDataSetChanged();
    }

    /**
     * Same steps as showEmptyView, ending in the no-network layout.
     */
    public void showNoNetView(View.OnClickListener onClickListener){
        if (list != null) {
            list.clear();
        }
        this.onClickListener = onClickListener;
        this.viewType = NONET_VIEW;
        notifyDataSetChanged();
    }

    /**
     * 显示内容
     */
    public void onRefresh(List<MessageTypeListBean> data) {
        viewType = DATA_VIEW;
        // The list is stored by reference, and the show*View methods later clear it. A null or
        // empty list shows no rows.
        this.list = data;
        notifyDataSetChanged();
    }

    public MessageNoticeListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeIn) {
        RecyclerView.ViewHolder holder;
        // Placeholder layouts are inflated from the parent's context; message rows use the
        // inflater built from the adapter's context in the constructor.
        if (viewTypeIn == LOADING_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_view, parent, false);
            holder = new LoadingViewHolder(view);
        } else if (viewTypeIn == EMPTY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_empty_view, parent, false);
            holder = new EmptyViewHolder(view);
        } else if (viewTypeIn == ERROR_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_error_view, parent, false);
            holder = new ErrorViewHolder(view);
        } else if (viewTypeIn ==NONET_VIEW){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_nonet_view, parent, false);
            holder = new NoNetViewHolder(view);
        } else {
            // Any other code, which here means DATA_VIEW, gets a message row.
            holder = new ViewHolder(layoutInflater.inflate(R.layout.message_notice_item, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderIn, final int position) {
        // Placeholder holders need no binding, since their text and click handler were set when
        // they were constructed.
        if (holderIn instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) holderIn;

            // The title comes from the numeric message type, not from a text field of the bean;
            // for example, type 103 shows the message_attendance string.
            holder.conversation_notice_title.setText(setTitleText(list.get(position).getMessageType()));
            holder.conversation_notice_body.setText(list.get(position).getContent());
            holder.conversation_notice_bottom_name.setText(list.get(position).getOwner());
            // The date is set only when getSendTime is non-null; the shown text is formatted from
            // getStrSendTime with the yyyy-MM-dd HH:mm pattern.
            if (list.get(position).getSendTime() != null)  {
                holder.conversation_notice_bottom_date.setText(DateUtil.dateFormat(list.get(position).getStrSendTime(), "yyyy-MM-dd HH:mm"));
            }

            // The lambda captures position and reads list at tap time, so it acts on whatever item
            // is at that index when the row is tapped.
            holder.itemView.setOnClickListener(v -> {
                // Taps on messages with no redirect URL do nothing.
                if (!StringUtils.isEmpty(list.get(position).getRedirectUrl())) {
                    if (list.get(position).getMessageType() == 103) {
                        try {
                            if (!StringUtils.isEmpty(list.get(position).getRedirectUrl())) {
                                // The attendance id is the text after the last '=' in the URL:
                                // "x?a=1&id=42" splits into "x?a", "1&id" and "42", which opens id
                                // 42. A non-numeric tail makes Integer.valueOf throw, and the
                                // catch below prints and swallows the error.
                                String[] redirectUrlParts = list.get(position).getRedirectUrl().split("=");
                                AttendanceHandlingActivity.openActivity(context, Integer.valueOf(redirectUrlParts[redirectUrlParts.length - 1]), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (list.get(position).getMessageType() == 203 || list.get(position).getMessageType() == 102) {
                        Intent intent = new Intent(context, H5Activity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the adapter's context
                        // even when that context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", list.get(position).getRedirectUrl());
                        context.startActivity(intent);
                    } else if (list.get(position).getMessageType() == 101) {
                        String url = list.get(position).getRedirectUrl();
                        // A null extendData is passed on as an empty string, so the listener never
                        // receives null for it.
                        String extendData = list.get(position).getExtendData() == null ? "" : list.get(position).getExtendData();
                        // Each service type is forwarded with its own tag: 101 "it", 105 "wy", 106
                        // "government", 107 "hr", 108 "bx", 601 "bcis".
                        listener.onItemClick("it", url, extendData);
                    }else if (list.get(position).getMessageType() == 105){
                        String url = list.get(position).getRedirectUrl();
                        String extendData = list.get(position).getExtendData() == null ? "" : list.get(position).getExtendData();
                        listener.onItemClick("wy", url,extendData);
                    } else if (list.get(position).getMessageType() == 106){
                        String url = list.get(position).getRedirectUrl();
                        String extendData = list.get(position).getExtendData() == null ? "" : list.get(position).getExtendData();
                        listener.onItemClick("government", url,extendData);
                    } else if (list.get(position).getMessageType() == 107){
                        String url = list.get(position).getRedirectUrl();
                        String extendData = list.get(position).getExtendData() == null ? "" : list.get(position).getExtendData();
                        listener.onItemClick("hr", url,extendData);
                    } else if (list.get(position).getMessageType() == 108){
                        String url = list.get(position).getRedirectUrl();
                        String extendData = list.get(position).getExtendData() == null ? "" : list.get(position).getExtendData();
                        listener.onItemClick("bx", url,extendData);
                    } else if (list.get(position).getMessageType() == 601){
                        String url = list.get(position).getRedirectUrl();
                        String extendData = list.get(position).getExtendData() == null ? "" : list.get(position).getExtendData();
                        listener.onItemClick("bcis", url,extendData);
                    } else {
                        // Any other type with a URL opens the H5 screen, and unlike the 203/102
                        // branch it also passes the computed title.
                        Intent intent = new Intent(context, H5Activity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("url", list.get(position).getRedirectUrl());
                        intent.putExtra("title", setTitleText(list.get(position).getMessageType()));
                        context.startActivity(intent);
                    }

                }

            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        // A placeholder state has its one row; the data state has one row per message.
        return viewType != DATA_VIEW ? 1 : (list != null ? list.size() : 0);
    }

    /**
     * Maps a message type code to a localized display string, and codes not listed fall to
     * R.string.qt. Type 101 is the only case whose text depends on state: the logged-in user's
     * getIsBCIS flag picks bcis_itfw over robot_it_service.
     */
    public String setTitleText(int type) {
        switch (type) {
            case 1:
                return context.getString(R.string.robot_Synergy);
            case 7:
                return context.getString(R.string.message_notice);
            case 8:
                return context.getString(R.string.message_news);
            case 200:
                return context.getString(R.string.message_system);
            case 3:
                return context.getString(R.string.message_knowledge_community);
            case 4:
                return context.getString(R.string.message_document);
            case 5:
                return context.getString(R.string.message_work_plan);
            case 6:
                return context.getString(R.string.message_meeting);
            case 9:
                return context.getString(R.string.message_bbs);
            case 10:
                return context.getString(R.string.message_survey);
            case 11:
                return context.getString(R.string.message_schedule);
            case 30:
                return context.getString(R.string.message_task);
            case 36:
                return context.getString(R.string.message_checking);
            case 42:
                return context.getString(R.string.message_behavior);
            case 103:
                return context.getString(R.string.message_attendance);
            case 203:
                return context.getString(R.string.message_assistant);
            case 102:
                return context.getString(R.string.workbench_training);
            case 101:
                return MainApp.getApp().getLoginUser().getIsBCIS() ? context.getString(R.string.bcis_itfw) : context.getString(R.string.robot_it_service);
            case 104:
                return context.getString(R.string.bcis_itfw);
            case 105:
                return context.getString(R.string.wy_fw);
            case 106:
                return context.getString(R.string.zf_fw);
            case 107:
                return context.getString(R.string.hr_fw);
            case 108:
                return context.getString(R.string.bx_fw);
            case 601:
                return context.getString(R.string.bcis_fw);
            default:
                return context.getString(R.string.qt);
        }
    }

    /**
     * Static because it uses nothing from the adapter; the four text views are looked up once for
     * each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView conversation_notice_title;
        TextView conversation_notice_body;
        TextView conversation_notice_bottom_name;
        TextView conversation_notice_bottom_date;

        ViewHolder(View itemView) {
            super(itemView);
            conversation_notice_title = (TextView) itemView.findViewById(R.id.conversation_notice_title);
            conversation_notice_body = (TextView) itemView.findViewById(R.id.conversation_notice_body);
            conversation_notice_bottom_name = (TextView) itemView.findViewById(R.id.conversation_notice_bottom_name);
            conversation_notice_bottom_date = (TextView) itemView.findViewById(R.id.conversation_notice_bottom_date);
        }
    }
    /**
     * These holders are inner (non-static) classes because the ones below read the adapter's
     * onClickListener and errorMsg fields in their constructors.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        ImageView error_img;
        TextView error_msg_tv;

        public EmptyViewHolder(View view) {
            super(view);
            error_msg_tv = (TextView) view.findViewById(R.id.error_msg_tv);
            error_img = (ImageView) view.findViewById(R.id.error_img);
            // Tapping anywhere in the empty row runs the listener given to showEmptyView;
            // error_img and error_msg_tv are looked up but not changed here.
            view.setOnClickListener(onClickListener);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {

        TextView error_msg_tv;

        public ErrorViewHolder(View view) {
            super(view);
            error_msg_tv = (TextView) view.findViewById(R.id.error_msg_tv);
            // The message is shown only when non-empty; otherwise the text view keeps whatever
            // visibility the layout gives it.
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
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Callback for service messages: type is the short tag chosen per message type, url is the
     * redirect URL, and extendData is never null.
     */
    public interface OnItServiceClickLintemet{
        void onItemClick(String type, String url, String extendData);
    }
}
