/*
 * Drives a RecyclerView of selectable people that is always in one display mode at a time: data
 * rows, or a single loading, empty, error or no-network row. Callers switch modes with onRefresh,
 * onLoadMore and the show...View methods. Each of these sets the shared viewType field, may clear
 * mList, and calls notifyDataSetChanged. After that, getItemViewType reports that one mode for
 * every position and onCreateViewHolder inflates the matching layout. Data rows load each person's
 * head image with Glide and fall back to a default image when there is no usable address or the
 * load fails.
 */
package com.telmerel.workportal.module.im.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.module.im.bean.OrgPersonsBean;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;

    private List<OrgPersonsBean.PersonsBean> mList = new ArrayList<>();
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder. DATA_VIEW
     * is the starting mode, so a new adapter shows one data row with the default image until data
     * or a status view is set.
     */
    private final int DATA_VIEW = 0;
    private final int EMPTY_VIEW = 1;
    private final int LOADING_VIEW = 2;
    private final int ERROR_VIEW = 3;
    private final int NONET_VIEW = 4;
    private int viewType = DATA_VIEW;
    /**
     * Tap handler for the empty, error and no-network rows. The empty and no-network holders read
     * it only when they are constructed, while the error row also gets it on every bind.
     */
    public View.OnClickListener onClickListener;
    private String errorMsg;
    private OnRecyclerViewItemClickLintemet listener;
    /**
     * Value kept for callers through getPosition and setPosition; binding and clicks use the
     * position RecyclerView passes in instead.
     */
    private int position;
    LoginUser loginUser = null;

    public SelectPersonalListAdapter(Context context) {
        this.context = context;
        // The logged-in user is read once, when the adapter is created.
        loginUser = MainApp.getApp().getLoginUser();
        this.layoutInflater = LayoutInflater.from(context);
    }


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
     * 刷新数据
     */
    public void onRefresh(List<OrgPersonsBean.PersonsBean> list) {
        // The caller's list is kept rather than copied, so the clear() calls in the show...View
        // methods and the addAll in onLoadMore change that same list. It must not be null because
        // getItemCount reads its size.
        this.mList = list;
        this.viewType = DATA_VIEW;
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException if position is outside mList. When the last item is
     * removed, getItemCount still reports 1, so one data row shows the default image.
     */
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public OrgPersonsBean.PersonsBean getItem(int position) {
        return mList.get(position);
    }

    //创建loadingview
    public void showLoadingView() {
        // Clearing mList makes getItemCount report 1, which is the single status row; the other
        // show...View methods rely on the same effect.
        mList.clear();
        this.viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }

    //创建emptyview
    public void showEmptyView(View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        this.viewType = EMPTY_VIEW;
        notifyDataSetChanged();
    }

    //创建errorview
    public void showErrorView(String message, View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        this.viewType = ERROR_VIEW;
        // ErrorViewHolder copies errorMsg when it is constructed, and onBindViewHolder sets it
        // again on an error row that already exists.
        this.errorMsg = message;
        notifyDataSetChanged();
    }

    //创建nonetview
    public void showNoNetView(View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        this.viewType = NONET_VIEW;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever mList holds and returns to data mode. After a status view the list is
     * empty, so this acts like a first page. An empty argument on an empty mList leaves one
     * default-image row.
     */
    public void onLoadMore(List<OrgPersonsBean.PersonsBean> list) {
        viewType = DATA_VIEW;
        mList.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter is the value getItemViewType returned, so it equals the field at
        // layout time; any code not matched below becomes a data row.
        RecyclerView.ViewHolder holder = null;
        if (viewType == LOADING_VIEW) { //loadingview
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_view, parent, false);
            holder = new LoadingViewHolder(view);
        } else if (viewType == EMPTY_VIEW) {//emptyview
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_empty_view, parent, false);
            holder = new EmptyViewHolder(view);
        } else if (viewType == ERROR_VIEW) { //errorview
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_error_view, parent, false);
            holder = new ErrorViewHolder(view);
        } else if (viewType == NONET_VIEW) { //nonetview
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loading_nonet_view, parent, false);
            holder = new NoNetViewHolder(view);
        } else {
            holder = new DataViewHolder(layoutInflater.inflate(R.layout.add_select_members_item, parent, false));
        }

        return holder;
    }

    /**
     * Every position gets the same type, so data rows and status rows never mix in one list.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DataViewHolder) {
            final DataViewHolder dataViewHolder = (DataViewHolder) holder;

            // Guards the single row that getItemCount reports when mList is empty. That row shows
            // the default image.
            if (mList.size() > 0) {

                final OrgPersonsBean.PersonsBean persons = mList.get(position);
                // An address is used only if it has at least 8 characters, and it is passed to
                // Glide unchanged; for example, an empty or 5-character value goes straight to the
                // default image.
                if (!StringUtils.isEmpty(persons.getHeadUrl()) && persons.getHeadUrl().length() >= 8) {

                    // Both images are set visible or invisible on every bind because holders are
                    // recycled and may still show the other state from an earlier person.
                    dataViewHolder.personal_item_img.setVisibility(View.INVISIBLE);
                    dataViewHolder.user_head.setVisibility(View.VISIBLE);
                    String date = persons.getHeadUrl().substring(0, 8);
                    Glide.with(context).load(persons.getHeadUrl())
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    dataViewHolder.personal_item_img.setVisibility(View.VISIBLE);
                                    dataViewHolder.user_head.setVisibility(View.INVISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(dataViewHolder.user_head);

                } else {
                    dataViewHolder.personal_item_img.setVisibility(View.VISIBLE);
                    dataViewHolder.user_head.setVisibility(View.INVISIBLE);
                }

                // The position is captured at bind time, and the size check skips the tap when
                // mList has since shrunk below it. The listener must be set before the user can
                // tap a data row.
                holder.itemView.setOnClickListener(v -> {
                    if (position < mList.size()) {
                        listener.onItemClick(position);
                    }

                });


            } else {
                dataViewHolder.personal_item_img.setVisibility(View.VISIBLE);
                dataViewHolder.user_head.setVisibility(View.INVISIBLE);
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
        return mList.size() > 0 ? mList.size() : 1;
    }


    class EmptyViewHolder extends RecyclerView.ViewHolder {

        TextView error_msg_tv;
        ImageView error_img;

        public EmptyViewHolder(View view) {
            super(view);
            error_msg_tv = (TextView) view.findViewById(R.id.error_msg_tv);
            error_img = (ImageView) view.findViewById(R.id.error_img);
            // Takes whatever onClickListener holds when the holder is created; onBindViewHolder
            // does not set it again for this row type.
            view.setOnClickListener(onClickListener);

        }
    }

    class NoNetViewHolder extends RecyclerView.ViewHolder {

        public NoNetViewHolder(View view) {
            super(view);
            view.setOnClickListener(onClickListener);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {

        TextView error_msg_tv;

        public ErrorViewHolder(View view) {
            super(view);
            error_msg_tv = (TextView) view.findViewById(R.id.error_msg_tv);
            // When errorMsg is empty or null, the message view keeps whatever the layout defines.
            if (!StringUtils.isEmpty(errorMsg)) {
                error_msg_tv.setVisibility(View.VISIBLE);
                error_msg_tv.setText(errorMsg);
            }
            view.setOnClickListener(onClickListener);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View view) {
            super(view);
        }
    }

    public interface OnRecyclerViewItemClickLintemet {
        void onItemClick(int position);
    }

    /**
     * Static, unlike the other holders, as it reads no adapter fields; it only caches the two
     * image views that binding toggles.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {

        public ImageView personal_item_img;
        public XCRoundRectImageView user_head;

        DataViewHolder(View itemView) {
            super(itemView);
            personal_item_img = (ImageView) itemView.findViewById(R.id.personal_item_img);
            user_head = (XCRoundRectImageView) itemView.findViewById(R.id.user_head);
        }
    }

}
