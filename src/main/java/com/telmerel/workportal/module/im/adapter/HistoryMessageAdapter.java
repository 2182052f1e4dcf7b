/*
 * Shows a chat's message history as a list of text rows and file rows, or as a single placeholder
 * row (loading, empty, file-empty, error or no network) when there are no messages. Callers switch
 * modes with onRefresh, onLoadMore and the show methods, which replace, append or clear the
 * message list, set the viewType field and notify the RecyclerView. getItemViewType picks
 * FILE_VIEW for file messages and the current mode for everything else, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills sender name, time, text or file details,
 * then setUserHead loads the sender portrait with Glide. The placeholder holders read errorMsg,
 * emptyStr and onClickListener from the adapter, so those must be set before notifying.
 */
package com.telmerel.workportal.module.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.utils.DateTime;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.FileMessage;
import io.rong.message.TextMessage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onRefresh stores the caller's list by reference, so later clear() and addAll() calls change
     * that same list. The list must therefore be mutable, and it must be non-null because
     * getItemCount calls size() without a null check.
     */
    private List<Message> mList = new ArrayList();
    private OnRecyclerViewItemClickLintemet listener;
    /**
     * The codes only need to stay distinct. onCreateViewHolder tells rows apart by them alone, and
     * any code it does not match, including DATA_VIEW, becomes a DataViewHolder.
     */
    private final int DATA_VIEW = 0;
    private final int EMPTY_VIEW = 1;
    private final int FILE_EMPTY_VIEW = 6;
    private final int LOADING_VIEW = 2;
    private final int ERROR_VIEW = 3;
    private final int NONET_VIEW = 4;
    private final int FILE_VIEW = 5;
    /**
     * Mode of the list. With messages present it is the type of every non-file row; with none it
     * picks the placeholder. Before any call it is DATA_VIEW, so the single row is a
     * DataViewHolder that binds nothing and stays blank.
     */
    private int viewType = DATA_VIEW;
    public View.OnClickListener onClickListener;
    /**
     * Read both when an error row is created and when it is bound; an empty value leaves the
     * layout's own text.
     */
    private String errorMsg;
    /**
     * Copied into the empty row at creation and again at each bind.
     */
    private String emptyStr;
    private final Context context;
    private final LayoutInflater layoutInflater;
    private String keyword;
    LoginUser loginUser = null;

    /**
     * The inflater built from this context is used for text and file rows; placeholder rows
     * inflate from the parent's context.
     */
    public HistoryMessageAdapter(Context context) {
        this.context = context;
        loginUser = MainApp.getApp().getLoginUser();
        layoutInflater = LayoutInflater.from(context);
    }

    public void setOnRecyclerViewItemClickLintemet(OnRecyclerViewItemClickLintemet onRecyclerViewItemClickLintemet) {
        this.listener = onRecyclerViewItemClickLintemet;
    }

    /**
     * The keyword is kept for highlighting at bind time, so it must arrive with the data it
     * applies to. Resetting to DATA_VIEW drops any placeholder mode.
     */
    public void onRefresh(List<Message> data,String keyword) {
        mList = data;
        this.keyword=keyword;
        viewType = DATA_VIEW;
        notifyDataSetChanged();
    }

    /**
     * Valid only for data rows. While a placeholder is shown the list is empty, so position 0
     * throws IndexOutOfBoundsException.
     */
    public Message getItem(int position) {
        return mList.get(position);
    }

    /**
     * Clearing first makes getItemCount fall back to 1, so the only row is the loading row.
     */
    public void showLoadingView() {
        mList.clear();
        viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }

    public void showEmptyView(String str) {
        mList.clear();
        viewType = EMPTY_VIEW;
        emptyStr = str;
        notifyDataSetChanged();
    }

    /**
     * Uses the same layout as the empty row but shows the other child view, and carries no message
     * text.
     */
    public void showFileEmptyView() {
        mList.clear();
        viewType = FILE_EMPTY_VIEW;
        notifyDataSetChanged();
    }

    /**
     * The listener and message must be stored before notifyDataSetChanged. ErrorViewHolder reads
     * them in its constructor and again at bind time.
     */
    public void showErrorView(String msg, View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        viewType = ERROR_VIEW;
        errorMsg = msg;
        notifyDataSetChanged();
    }

    /**
     * The listener must be stored before notifying: NoNetViewHolder reads it only in its
     * constructor, and onBindViewHolder has no branch that refreshes it.
     */
    public void showNoNetView(View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        viewType = NONET_VIEW;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list is current. After a show call has cleared it, the result holds only
     * this page; after onRefresh, the pages go into the caller's list.
     */
    public void onLoadMore(List<Message> data) {
        viewType = DATA_VIEW;
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The viewType parameter here shadows the field. Each placeholder holder copies adapter
        // fields while it is being built, which is why the show methods set those fields before
        // notifying.
        if (viewType == LOADING_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_view, parent, false);
            holder = new LoadingViewHolder(view);
        } else if (viewType == EMPTY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            holder = new EmptyViewHolder(view);
        } else if (viewType == FILE_EMPTY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            holder = new FileEmptyViewHolder(view);

        } else if (viewType == ERROR_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_error_view, parent, false);
            holder = new ErrorViewHolder(view);
        } else if (viewType == NONET_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_nonet_view, parent, false);
            holder = new NoNetViewHolder(view);
        } else if (viewType == FILE_VIEW) {
                holder = new FileViewHolder(layoutInflater.inflate(R.layout.history_message_file_item, parent, false));

        } else {
            holder = new DataViewHolder(layoutInflater.inflate(R.layout.history_message_layout_item, parent, false));
        }
        return holder;

    }

    @Override
    public int getItemViewType(int position) {
        // The guard keeps an empty list from being indexed, because getItemCount still reports one
        // row. For example, with messages [text, file] and mode DATA_VIEW, position 0 returns 0
        // and position 1 returns 5.
        if(mList!=null&&mList.size()!=0) {
            MessageContent messageContent =  mList.get(position).getContent();
            if (messageContent instanceof FileMessage) {
                return FILE_VIEW;
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A non-empty list means every row is a data row. Placeholder holders are bound only in
        // the else branches, where the list is empty.
        if(mList != null && mList.size()>0) {
            UserInfo userInfo= null;
            if(holder instanceof DataViewHolder) {
                final DataViewHolder dataViewHolder= (DataViewHolder) holder;
                MessageContent messageContent = mList.get(position).getContent();
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    // Marks keyword matches in the text with the given colour. When the helper
                    // returns null, setText is skipped and a reused row keeps the text it had.
                    SpannableString msp = StringUtils.matcherSearchTitle(Color.parseColor("#1c76dc"), textMessage.getContent(), keyword);
                    if (msp != null) {
                        dataViewHolder.message_content.setText(msp);
                    }
                    userInfo=textMessage.getUserInfo();
                    // The message's embedded user info comes first, then the cached entry for the
                    // sender id. If neither exists, the name is blank and setUserHead gets null.
                    if (userInfo== null) {
                       userInfo= RongUserInfoManager.getInstance().getUserInfo(mList.get(position).getSenderUserId());
                    }
                    dataViewHolder.personal_name.setText(userInfo == null ? "" : userInfo.getName());
                    dataViewHolder.message_time.setText(new DateTime().getTimePoint(mList.get(position).getSentTime(), "yyyy-MM-dd"));
                }
            } else if(holder instanceof FileViewHolder){
                final FileViewHolder fileViewHolder= (FileViewHolder) holder;
                MessageContent messageContent =  mList.get(position).getContent();
                if (messageContent instanceof FileMessage) {
                    FileMessage fileMessage = (FileMessage)messageContent;
                    userInfo=  fileMessage.getUserInfo();
                    if (userInfo==null){
                        userInfo=RongUserInfoManager.getInstance().getUserInfo(mList.get(position).getSenderUserId());
                    }
                    fileViewHolder.file_name.setText(fileMessage.getName());
                    fileViewHolder.file_size.setText(FormetFileSize(fileMessage.getSize()));
                    fileViewHolder.user_name.setText(userInfo != null ? userInfo.getName(): "");
                    fileViewHolder.message_time.setText(new DateTime().getTimePoint(mList.get(position).getSentTime(), "yyyy-MM-dd"));


                    // For an empty name no icon is set, so the view keeps its layout icon or the
                    // one from an earlier bind.
                    if (!StringUtils.isEmpty(fileMessage.getName())) {
                        // endsWith is case-sensitive: "report.PDF" or "photo.JPG" fall through to
                        // the generic icon.
                        if (fileMessage.getName().endsWith(".jpg") || fileMessage.getName().endsWith(".jpeg")
                                    || fileMessage.getName().endsWith(".bmp") || fileMessage.getName().endsWith(".gif")) {
                            fileViewHolder.file_item_img.setImageResource(R.mipmap.file_jpg);
                        } else if (fileMessage.getName().endsWith(".doc") || fileMessage.getName().endsWith(".docx")) {
                            fileViewHolder.file_item_img.setImageResource(R.mipmap.file_word);
                        } else if (fileMessage.getName().endsWith(".pdf")) {
                            fileViewHolder.file_item_img.setImageResource(R.mipmap.file_pdf);
                        } else if (fileMessage.getName().endsWith(".ppt") || fileMessage.getName().endsWith(".ppa")
                                    ||  fileMessage.getName().endsWith(".pot") || fileMessage.getName().endsWith(".pps")) {
                            fileViewHolder.file_item_img.setImageResource(R.mipmap.file_ppt);
                        } else if (fileMessage.getName().endsWith(".xls") || fileMessage.getName().endsWith(".xlsx")
                                    || fileMessage.getName().endsWith(".xltx") || fileMessage.getName().endsWith(".xltm")
                                    || fileMessage.getName().endsWith(".xlsb") || fileMessage.getName().endsWith(".xlam")
                                    || fileMessage.getName().endsWith(".xlsm")) {
                            fileViewHolder.file_item_img.setImageResource(R.mipmap.file_excel);
                        } else {
                            fileViewHolder.file_item_img.setImageResource(R.mipmap.file_other);
                        }
                    }

                    // Opens the file through an activity that matches this action inside the app's
                    // own package, passing the file content, the whole message and its progress as
                    // extras.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent("io.rong.imkit.intent.action.openfile");
                            intent.setPackage(v.getContext().getPackageName());
                            intent.putExtra("FileMessage", fileMessage);
                            // mList and position are read when the click happens, not at bind
                            // time, so this looks up whatever the current list holds at that
                            // position.
                            intent.putExtra("Message", mList.get(position));
                            intent.putExtra("Progress", fileMessage.progress);
                            v.getContext().startActivity(intent);

                        }
                    });
                    // The month header appears on the first row and on any row whose year-month
                    // differs from the row above, text rows included. Rows sent in months A, A, B
                    // show headers at positions 0 and 2, so the list has to be ordered by send
                    // time.
                    String sentTime = DateUtil.getDateToString(mList.get(position).getSentTime(), "yyyy-MM");
                    if(position==0){
                        fileViewHolder.title_type.setVisibility(View.VISIBLE);
                        fileViewHolder.title_type.setText(sentTime);
                    }else if(position>0){
                        String preSendTime = DateUtil.getDateToString(mList.get(position-1).getSentTime(), "yyyy-MM");
                        if(sentTime.equals(preSendTime)){
                            fileViewHolder.title_type.setVisibility(View.GONE);
                        }else{
                            fileViewHolder.title_type.setVisibility(View.VISIBLE);
                            fileViewHolder.title_type.setText(sentTime);
                        }
                    }

                }

            }
            // Runs for every data row; userInfo may be null, and it stays null for a text row
            // whose content is not a TextMessage.
            setUserHead(holder,userInfo);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.error_msg_tv.setText(emptyStr);
            emptyViewHolder.empty_ll.setVisibility(View.VISIBLE);
            emptyViewHolder.file_empty_tv.setVisibility(View.GONE);
        }else if(holder instanceof FileEmptyViewHolder){
            FileEmptyViewHolder fileEmptyViewHolder = (FileEmptyViewHolder) holder;
            fileEmptyViewHolder.empty_ll.setVisibility(View.GONE);
            fileEmptyViewHolder.file_empty_tv.setVisibility(View.VISIBLE);
        } else if (holder instanceof ErrorViewHolder) {
            // A reused error row shows the current message and retry listener.
            if (!StringUtils.isEmpty(errorMsg)) {
                ((ErrorViewHolder) holder).error_msg_tv.setText(errorMsg);
            }
            holder.itemView.setOnClickListener(onClickListener);
        }
    }


    /**
     * Both holder types follow the same rule: a usable portrait URI shows the rounded image and
     * hides the default one, and anything else shows the default. Any other holder type is
     * ignored.
     */
    private void setUserHead(RecyclerView.ViewHolder holder,UserInfo userInfo){
        if (holder instanceof FileViewHolder){
            final FileViewHolder fileViewHolder=(FileViewHolder)holder;
            // A user info without a portrait URI, or with an empty one, keeps the default portrait.
            if (userInfo != null&&userInfo.getPortraitUri() != null&&!StringUtils.isEmpty(userInfo.getPortraitUri().toString())) {

                // INVISIBLE rather than GONE keeps both views' space, so swapping between them
                // does not shift the row's layout.
                fileViewHolder.portrait_item_img.setVisibility(View.INVISIBLE);
                fileViewHolder.user_head.setVisibility(View.VISIBLE);

                Glide.with(context).load(userInfo.getPortraitUri().toString()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        fileViewHolder.portrait_item_img.setVisibility(View.VISIBLE);
                        fileViewHolder.user_head.setVisibility(View.INVISIBLE);

                        // Returning false leaves Glide's own failure handling in place; the
                        // listener only swaps back to the default portrait.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded drawable into user_head
                        // itself.
                        return false;
                    }
                }).into(fileViewHolder.user_head);
            } else {
                fileViewHolder.portrait_item_img.setVisibility(View.VISIBLE);
                fileViewHolder.user_head.setVisibility(View.INVISIBLE);

            }
        }else if(holder instanceof DataViewHolder){
            final DataViewHolder dataViewHolder=(DataViewHolder)holder;
            // Same checks as the file branch: null info, a null URI or an empty URI string all
            // keep the default portrait.
            if (userInfo != null&&userInfo.getPortraitUri() != null&&!StringUtils.isEmpty(userInfo.getPortraitUri().toString())) {

                dataViewHolder.portrait_item_img.setVisibility(View.INVISIBLE);
                dataViewHolder.user_head.setVisibility(View.VISIBLE);

                Glide.with(context).load(userInfo.getPortraitUri().toString()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        dataViewHolder.portrait_item_img.setVisibility(View.VISIBLE);
                        dataViewHolder.user_head.setVisibility(View.INVISIBLE);

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(dataViewHolder.user_head);
            } else {
                dataViewHolder.portrait_item_img.setVisibility(View.VISIBLE);
                dataViewHolder.user_head.setVisibility(View.INVISIBLE);

            }
        }

    }

    @Override
    public int getItemCount() {
        // one placeholder row (loading, empty, error, no network) when there is no data
        return mList.size() > 0 ? mList.size() : 1;
    }

    /**
     * 自动选择文件大小的合适单位
     *
     * @param file
     * @return String
     */
    public String FormetFileSize(long file) {
        // "#.00" always prints two decimals and no leading zero in front of the point, so a size
        // of 0 gives ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Each threshold is a power of 1024. 512 gives "512.00B", 1536 gives 1536/1024 = 1.5,
        // shown as "1.50K", and 1048575 gives 1023.999…, which rounds to "1024.00K" because it is
        // still below the megabyte threshold.
        if (file < 1024) {
            fileSizeString = df.format((double) file) + "B";
        } else if (file < 1048576) {
            fileSizeString = df.format((double) file / 1024) + "K";
        } else if (file < 1073741824) {
            fileSizeString = df.format((double) file / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) file / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Static because it reads nothing from the adapter; onBindViewHolder and setUserHead fill
     * every field.
     */
    public static class FileViewHolder extends RecyclerView.ViewHolder {
        private final ImageView portrait_item_img;
        private final ImageView file_item_img;
        private final XCRoundRectImageView user_head;
        private final TextView file_name;
        private final TextView file_size;
        private final TextView message_time;
        private final TextView title_type;
        private final TextView user_name;
        private final LinearLayout file_item;

        public FileViewHolder(View itemView) {
            super(itemView);
            this.portrait_item_img = (ImageView) itemView.findViewById(R.id.portrait_item_img);
            this.file_item_img = (ImageView) itemView.findViewById(R.id.file_item_img);
            this.user_head = (XCRoundRectImageView) itemView.findViewById(R.id.user_head);
            this.file_name = (TextView) itemView.findViewById(R.id.file_name);
            this.file_size = (TextView) itemView.findViewById(R.id.file_size);
            this.message_time = (TextView) itemView.findViewById(R.id.message_time);
            this.title_type = (TextView) itemView.findViewById(R.id.title_type);
            this.user_name = (TextView) itemView.findViewById(R.id.user_name);
            this.file_item = (LinearLayout) itemView.findViewById(R.id.file_item);
        }
    }

    public static class DataViewHolder extends RecyclerView.ViewHolder {
        private final ImageView portrait_item_img;
        private final XCRoundRectImageView user_head;
        private final TextView personal_name;
        private final TextView message_content;
        private final TextView message_time;

        public DataViewHolder(View itemView) {
            super(itemView);
            this.portrait_item_img = (ImageView) itemView.findViewById(R.id.portrait_item_img);
            this.user_head = (XCRoundRectImageView) itemView.findViewById(R.id.user_head);
            this.personal_name = (TextView) itemView.findViewById(R.id.personal_name);
            this.message_content = (TextView) itemView.findViewById(R.id.message_content);
            this.message_time = (TextView) itemView.findViewById(R.id.message_time);
        }
    }

    /**
     * An inner class, like the other placeholder holders, so it can reach adapter fields. It shows
     * the file-specific empty text and hides the general empty block already at creation.
     */
    class FileEmptyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout empty_ll;
        TextView error_msg_tv;
        TextView file_empty_tv;

        public FileEmptyViewHolder(View itemView) {
            super(itemView);
            empty_ll = (LinearLayout)itemView.findViewById(R.id.empty_ll);
            error_msg_tv = (TextView)itemView.findViewById(R.id.error_msg_tv);
            file_empty_tv = (TextView)itemView.findViewById(R.id.file_empty_tv);
            empty_ll.setVisibility(View.GONE);
            file_empty_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads emptyStr at construction, so showEmptyView must store the string before notifying;
     * onBindViewHolder sets it again for reused rows.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout empty_ll;
        TextView file_empty_tv;
        TextView error_msg_tv;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            empty_ll = (LinearLayout)itemView.findViewById(R.id.empty_ll);
            file_empty_tv = (TextView)itemView.findViewById(R.id.file_empty_tv);
            error_msg_tv = (TextView)itemView.findViewById(R.id.error_msg_tv);
            error_msg_tv.setText(emptyStr);
            empty_ll.setVisibility(View.VISIBLE);
            file_empty_tv.setVisibility(View.GONE);
        }
    }

    /**
     * The retry listener is attached once, here. A reused no-network row keeps the listener it was
     * created with.
     */
    class NoNetViewHolder extends RecyclerView.ViewHolder {

        public NoNetViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(onClickListener);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {

        TextView error_msg_tv;

        /**
         * errorMsg and onClickListener are taken at creation, and again by onBindViewHolder. If the
         * message is empty, the text view keeps its layout-defined visibility.
         */
        public ErrorViewHolder(View itemView) {
            super(itemView);
            error_msg_tv = (TextView) itemView.findViewById(R.id.error_msg_tv);
            if (!StringUtils.isEmpty(errorMsg)) {
                error_msg_tv.setVisibility(View.VISIBLE);
                error_msg_tv.setText(errorMsg);
            }
            itemView.setOnClickListener(onClickListener);
        }
    }


    /**
     * Needs no fields; the loading layout is shown as it is inflated.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnRecyclerViewItemClickLintemet {
        void onItemClick(int position);
    }

}
