/*
 * Feeds a RecyclerView of history image and video thumbnails with year-month title rows among
 * them. When the list is empty it shows a single loading, empty, error or no-network row instead.
 * The show* methods clear the list and set viewType, and onRefresh and onLoadMore set it back to
 * DATA_VIEW. getItemViewType picks a layout type for each position, onCreateViewHolder inflates
 * that layout, and onBindViewHolder fills data and title rows from mList. Error and no-network
 * rows take their text and click listener from adapter fields, so those fields are set before
 * notifyDataSetChanged runs.
 */
package com.telmerel.workportal.module.im.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.module.im.bean.HistoryMessageBean;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.DateUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史消息图片/视频
 */
public class PhotosVideosPreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Optional; while it is null, taps on data rows do nothing.
     */
    private OnRecyclerViewItemClickLintemet listener;
    /**
     * Starts empty, so before the first onRefresh getItemCount gives one row of type DATA_VIEW,
     * which onBindViewHolder leaves blank because it checks the size.
     */
    private List<HistoryMessageBean> mList = new ArrayList<>();
    /**
     * Layout type codes returned by getItemViewType. DATA_VIEW through NONET_VIEW are also values
     * of viewType, while TTLE_VIEW is chosen per item, only for title items.
     */
    private final int DATA_VIEW = 0;
    private final int EMPTY_VIEW = 1;
    private final int LOADING_VIEW = 2;
    private final int ERROR_VIEW = 3;
    private final int NONET_VIEW = 4;
    private final int TTLE_VIEW = 5;
    /**
     * Type used by every non-title row, set by the most recent show*, onRefresh or onLoadMore
     * call.
     */
    private int viewType = DATA_VIEW;
    private String emptyStr;
    private String errorMsg;
    /**
     * Retry listener shared by the error and no-network rows; each showErrorView or showNoNetView
     * call replaces it.
     */
    public View.OnClickListener onClickListener;
    LoginUser loginUser = null;

    public PhotosVideosPreviewAdapter(Context context) {
        this.context = context;
        loginUser = MainApp.getApp().getLoginUser();
        this.layoutInflater = LayoutInflater.from(context);
    }

    public interface OnRecyclerViewItemClickLintemet {
        void onItemClick(int position);
    }

    public void setOnRecyclerViewItemClickLintemet(OnRecyclerViewItemClickLintemet listener) {
        this.listener = listener;
    }

    public void onRefresh(List<HistoryMessageBean> list) {
        // Keeps the given list object itself, so later clear and addAll calls made by this adapter
        // act on that same list.
        this.mList = list;
        viewType = DATA_VIEW;
        notifyDataSetChanged();
    }

    public HistoryMessageBean getItem(int position) {
        return mList.get(position);
    }


    /**
     * The list is cleared, as in the other show* methods, so a single loading row is drawn.
     */
    public void showLoadingView() {
        mList.clear();
        viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }

    public void showEmptyView() {
        mList.clear();
        viewType = EMPTY_VIEW;
        notifyDataSetChanged();
    }

    /**
     * The message and click listener are read when an ErrorViewHolder is constructed, and again
     * when RecyclerView binds a reused one.
     */
    public void showErrorView(String errorStr, View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        viewType = ERROR_VIEW;
        this.errorMsg = errorStr;
        notifyDataSetChanged();
    }

    public void showNoNetView(View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        viewType = NONET_VIEW;
        notifyDataSetChanged();
    }

    public void onLoadMore(List<HistoryMessageBean> loadMorelist) {
        viewType = DATA_VIEW;
        // Appends to the current list; after a show* call the list is empty, so the appended items
        // become the only rows.
        this.mList.addAll(loadMorelist);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each branch matches a code from getItemViewType; any other code, DATA_VIEW included,
        // gets the thumbnail item layout.
        if (viewType == LOADING_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_view, parent, false);
            holder = new PhotosVideosPreviewAdapter.LoadingViewHolder(view);
        } else if (viewType == EMPTY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view, parent, false);
            holder = new PhotosVideosPreviewAdapter.EmptyViewHolder(view);
        } else if (viewType == ERROR_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_error_view, parent, false);
            holder = new PhotosVideosPreviewAdapter.ErrorViewHolder(view);
        } else if (viewType == NONET_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_nonet_view, parent, false);
            holder = new PhotosVideosPreviewAdapter.NoNetViewHolder(view);
        } else if (viewType == TTLE_VIEW) {
            holder = new TitleViewHolder(layoutInflater.inflate(R.layout.history_photos_videos_title, parent, false));
        } else {
            holder = new DataViewHolder(layoutInflater.inflate(R.layout.history_photos_videos_item, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With no items, the single row takes the state type. Otherwise title items get TTLE_VIEW
        // and all others get the current viewType, which onRefresh and onLoadMore leave at
        // DATA_VIEW.
        if (mList == null || mList.size() == 0) {
            return viewType;
        } else {
            if (mList.get(position).isTitle()) {
                return TTLE_VIEW;
            } else {
                return viewType;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With an empty list the only row is a state view; of those only the error row is bound.
        if (mList != null && mList.size() > 0) {
            // Non-title rows are sized from the screen width: on a screen 1080 pixels wide each
            // one gets height 1080 / 4 = 270. Title rows keep their layout height.
            if (!mList.get(position).isTitle()) {
                android.view.ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                int width = AndroidUtil.getScreenWidth(context);
                layoutParams.height = width / 4;
            }

            if (holder instanceof DataViewHolder) {
                final DataViewHolder dataViewHolder = (DataViewHolder) holder;
                dataViewHolder.fiv.setVisibility(View.VISIBLE);
                // Returning false from both callbacks lets Glide still apply its own handling of
                // the result to the target view.
                Glide.with(context).load(mList.get(position).getmMediaUrl().toString()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Hides the image on failure; the next bind of this holder shows it again.
                        dataViewHolder.fiv.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(dataViewHolder.fiv);

                // Treats the duration as seconds. 125 gives minute 2 and second 5, shown as 2:05,
                // and 45 gives 00:45. Minutes are padded only when zero, and a duration of 0 hides
                // the badge.
                if (mList.get(position).getmDuration() != 0) {
                    dataViewHolder.duration_rl.setVisibility(View.VISIBLE);
                    int minute = mList.get(position).getmDuration() / 60;
                    int second = mList.get(position).getmDuration() % 60;
                    dataViewHolder.tv_duration.setText((minute == 0 ? "00" : minute) + ":" + (second < 10 ? "0" + second : second));
                } else {
                    dataViewHolder.duration_rl.setVisibility(View.GONE);
                    // Resets the text so a recycled holder does not keep the previous item's
                    // duration.
                    dataViewHolder.tv_duration.setText("00:00");
                }
                // Reports the position of this bind. Every data change in this adapter calls
                // notifyDataSetChanged, which rebinds rows, so the captured index stays in step
                // with mList.
                holder.itemView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                });
            } else if (holder instanceof TitleViewHolder) {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // The sent time goes to DateUtil with the pattern yyyy-MM, so a title row shows
                // only the year and month.
                titleViewHolder.date_tv.setText(DateUtil.getDateToString(mList.get(position).getSentTime(), "yyyy-MM"));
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
        // Never zero: an empty list still yields one row for the loading, empty, error or
        // no-network view.
        return mList.size() > 0 ? mList.size() : 1;
    }

    /**
     * Divides a byte count by a power of 1024 and keeps two decimals: 1536 gives 1.50K and 5242880
     * gives 5.00M. Because the pattern starts with #, values under 1 print without a leading zero,
     * so 0 becomes .00B.
     */
    public String FormetFileSize(long file) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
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
     * Holds no fields; the loading layout needs no binding.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout empty_ll;
        TextView error_msg_tv;
        TextView file_empty_tv;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            empty_ll = itemView.findViewById(R.id.empty_ll);
            error_msg_tv = itemView.findViewById(R.id.error_msg_tv);
            file_empty_tv = itemView.findViewById(R.id.file_empty_tv);
            // Switches the shared empty layout to its file-empty text by hiding empty_ll. This
            // holder sets no click listener, matching showEmptyView, which takes none.
            empty_ll.setVisibility(View.GONE);
            file_empty_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Non-static so it can read errorMsg and onClickListener from the enclosing adapter.
     */
    class ErrorViewHolder extends RecyclerView.ViewHolder {
        TextView error_msg_tv;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            error_msg_tv = itemView.findViewById(R.id.error_msg_tv);
            // With no message, the layout's own visibility and text stay as inflated.
            if (!StringUtils.isEmpty(errorMsg)) {
                error_msg_tv.setVisibility(View.VISIBLE);
                error_msg_tv.setText(errorMsg);
            }
            itemView.setOnClickListener(onClickListener);
        }
    }

    class NoNetViewHolder extends RecyclerView.ViewHolder {

        public NoNetViewHolder(View itemView) {
            super(itemView);
            // The listener is set only here. onBindViewHolder does not touch this type, so a
            // reused no-network row keeps the listener it was created with.
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Static because it reads no adapter state; fiv shows the thumbnail and duration_rl holds the
     * duration badge.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        private final ImageView fiv;
        private final TextView tv_duration;
        private final RelativeLayout duration_rl;

        public DataViewHolder(View itemView) {
            super(itemView);
            fiv = itemView.findViewById(R.id.fiv);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            duration_rl = itemView.findViewById(R.id.duration_rl);
        }
    }

    /**
     * Holds the single date text of a title row.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView date_tv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            date_tv = itemView.findViewById(R.id.date_tv);
        }
    }
}
