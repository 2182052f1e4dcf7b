/*
 * Feeds a RecyclerView of organisation people to pick from. Each row shows a selection icon, name,
 * optional position name and head image, and an empty list shows one loading, empty, error or
 * no-network row instead. Every row takes the single type held in viewType: the show* methods
 * clear the list and pick a state, while onRefresh and onLoadMore switch back to DATA_VIEW.
 * onBindViewHolder draws each person from mList, and taps on the icon or the row go to the
 * registered listener with that row's position. The empty, error and no-network rows read the
 * shared onClickListener when they are built.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.module.im.bean.OrgPersonsBean;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class SelectGroupPersonalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Optional; while it is null, taps on rows and select icons do nothing.
     */
    private OnRecyclerViewItemClickLintemet listener;
    /**
     * Read and written only through getPosition and setPosition.
     */
    private int position;
    /**
     * Starts empty, so before the first onRefresh one DATA_VIEW row is created and left blank by
     * the size check in onBindViewHolder.
     */
    private List<OrgPersonsBean> mList = new ArrayList<>();
    private final int DATA_VIEW = 0;
    private final int EMPTY_VIEW = 1;
    private final int LOADING_VIEW = 2;
    private final int ERROR_VIEW = 3;
    private final int NONET_VIEW = 4;
    /**
     * Type for every row, data rows included, set by the most recent show*, onRefresh or
     * onLoadMore call.
     */
    private int viewType = DATA_VIEW;
    private String errorMsg;
    /**
     * Listener given to showEmptyView, showErrorView or showNoNetView. State rows read it when
     * built, and error rows read it again when bound.
     */
    public View.OnClickListener onClickListener;
    LoginUser loginUser = null;

    public SelectGroupPersonalListAdapter(Context context) {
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void onRefresh(List<OrgPersonsBean> list) {
        // Keeps the given list object itself, so remove, clear and addAll here act on that same
        // list.
        this.mList = list;
        viewType = DATA_VIEW;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException. Removing the last
        // person leaves one blank data row, because viewType stays DATA_VIEW and getItemCount
        // returns 1.
        this.mList.remove(position);
        notifyDataSetChanged();
    }

    public OrgPersonsBean getItem(int position) {
        return mList.get(position);
    }


    /**
     * The list is cleared, as in the other show* methods, so one loading row is drawn.
     */
    public void showLoadingView() {
        mList.clear();
        viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }

    public void showEmptyView(View.OnClickListener onClickListener) {
        mList.clear();
        // Stored before notifyDataSetChanged so that a newly built EmptyViewHolder picks it up in
        // its constructor.
        this.onClickListener = onClickListener;
        viewType = EMPTY_VIEW;
        notifyDataSetChanged();
    }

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

    public void onLoadMore(List<OrgPersonsBean> loadMorelist) {
        viewType = DATA_VIEW;
        // Appends to the current list; after a show* call the list is empty, so the new items
        // become the only rows.
        this.mList.addAll(loadMorelist);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each branch matches the current viewType; DATA_VIEW and any other code get the group
        // member item layout.
        if (viewType == LOADING_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_view, parent, false);
            holder = new SelectGroupPersonalListAdapter.LoadingViewHolder(view);
        } else if (viewType == EMPTY_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_empty_view, parent, false);
            holder = new SelectGroupPersonalListAdapter.EmptyViewHolder(view);
        } else if (viewType == ERROR_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_error_view, parent, false);
            holder = new SelectGroupPersonalListAdapter.ErrorViewHolder(view);
        } else if (viewType == NONET_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_nonet_view, parent, false);
            holder = new SelectGroupPersonalListAdapter.NoNetViewHolder(view);
        } else {
            holder = new DataViewHolder(layoutInflater.inflate(R.layout.add_group_members_item, parent, false));
        }
        return holder;
    }

    /**
     * Every row uses the same type; the show* methods clear the list, so a state view is the only
     * row.
     */
    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DataViewHolder) {
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            // Skips the blank row drawn when the list is empty while viewType is still DATA_VIEW.
            if (mList.size() > 0) {
                OrgPersonsBean orgPersonsBean = mList.get(position);
                // Select type 0 shows the unselected icon, 1 the selected icon, and any other
                // value the deselect icon.
                if (orgPersonsBean.getSelectType() == 0) {
                    dataViewHolder.select_but.setImageResource(R.mipmap.unselected);
                } else if (orgPersonsBean.getSelectType() == 1) {
                    dataViewHolder.select_but.setImageResource(R.mipmap.selected);
                } else {
                    dataViewHolder.select_but.setImageResource(R.mipmap.deselect);
                }
                // Hidden when this person has none, so a recycled holder does not keep the
                // previous person's position name.
                if (!StringUtils.isEmpty(orgPersonsBean.getPositionName())) {
                    dataViewHolder.position_name.setVisibility(View.VISIBLE);
                    dataViewHolder.position_name.setText(orgPersonsBean.getPositionName());
                } else {
                    dataViewHolder.position_name.setVisibility(View.GONE);
                }
                dataViewHolder.personal_group_name.setText(orgPersonsBean.getName());
                // The group image is hidden on every person row.
                dataViewHolder.group_item_img.setVisibility(View.INVISIBLE);
                // The length check of at least 8 guards the substring below. When there is no
                // valid head URL, the default personal image shows.
                if (!StringUtils.isEmpty(orgPersonsBean.getHeadUrl()) && orgPersonsBean.getHeadUrl().length() >= 8) {
                    dataViewHolder.user_head.setVisibility(View.VISIBLE);
                    dataViewHolder.personal_item_img.setVisibility(View.INVISIBLE);
                    // 头像文件位于以文件名前8位命名的目录下
                    String date = orgPersonsBean.getHeadUrl().substring(0, 8);
                    // For a head value such as abcdefgh_x.png, the first 8 characters, abcdefgh,
                    // become a path segment in front of the full name. The placeholder shows while
                    // loading, and on failure the listener switches back to the default personal
                    // image. A new into call on the same view replaces any earlier request left
                    // from a recycled row.
                    Glide.with(context)
                            .load("http://files.example/UploadFiles/" + date + "/" + orgPersonsBean.getHeadUrl())
                            .apply(new RequestOptions().placeholder(R.mipmap.default_portrait_msg))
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
                    // With no usable head value, the default personal image shows and no request
                    // is made.
                    dataViewHolder.personal_item_img.setVisibility(View.VISIBLE);
                    dataViewHolder.user_head.setVisibility(View.INVISIBLE);
                }

                // The select icon and the whole row report the same bound position. Each data
                // change calls notifyDataSetChanged, so rows are rebound and the index matches
                // mList.
                dataViewHolder.select_but.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                });

                dataViewHolder.item_rl.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                });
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
        // Never zero: an empty list still yields one row for the current state view.
        return mList.size() > 0 ? mList.size() : 1;
    }

    /**
     * Holds no fields; the loading layout needs no binding.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Non-static so it reads onClickListener at construction. Binding does not touch this type, so
     * a reused empty row keeps the listener it was built with.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView error_msg_tv;
        ImageView error_img;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            error_msg_tv = (TextView) itemView.findViewById(R.id.error_msg_tv);
            error_img = (ImageView) itemView.findViewById(R.id.error_img);
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Non-static so it reads errorMsg and onClickListener from the enclosing adapter.
     */
    class ErrorViewHolder extends RecyclerView.ViewHolder {
        TextView error_msg_tv;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            error_msg_tv = (TextView) itemView.findViewById(R.id.error_msg_tv);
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
            // The listener is set only here. A reused no-network row keeps the listener it was
            // created with, because binding skips this type.
            itemView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Static because it reads no adapter state. user_head shows the loaded head image,
     * personal_item_img the default image, group_item_img stays hidden and item_rl takes row taps.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {

        public ImageView select_but;
        public ImageView group_item_img;
        public ImageView personal_item_img;
        public XCRoundRectImageView user_head;
        public TextView personal_group_name;

        public TextView position_name;
        public RelativeLayout item_rl;

        DataViewHolder(View view) {
            super(view);
            select_but = itemView.findViewById(R.id.select_but);
            group_item_img = itemView.findViewById(R.id.group_item_img);
            personal_item_img = itemView.findViewById(R.id.personal_item_img);
            user_head = itemView.findViewById(R.id.user_head);
            personal_group_name = view.findViewById(R.id.personal_group_name);
            position_name= view.findViewById(R.id.position_name);
            item_rl= view.findViewById(R.id.item_rl);
        }
    }


}
