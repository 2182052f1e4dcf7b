/*
 * Shows a selectable list of OrgPersonsBean entries, groups (type 1) and persons (type 2), in a
 * RecyclerView, or a single loading, empty, error or no-network row in place of the list. The
 * caller switches mode with onRefresh, onLoadMore and the show*View methods; each one updates
 * mList and the shared viewType field, then redraws the whole list. getItemCount and
 * getItemViewType derive all rows from those two fields: each entry gets a data row and a footer
 * with a head count follows, while an empty list yields one row of the current mode. Taps on data
 * rows are passed back by position through the two listener interfaces, which the caller must
 * register before rows are tapped.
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

public class GroupPersonalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * After onRefresh this is the caller's own list, not a copy, so remove, the clears in the
     * show*View methods and onLoadMore change that list too.
     */
    private List<OrgPersonsBean> mList = new ArrayList<>();
    public View.OnClickListener onClickListener;
    /**
     * View type ids returned by getItemViewType; every row except the footer takes whichever one
     * viewType holds.
     */
    private final int DATA_VIEW = 0;
    private final int EMPTY_VIEW = 1;
    private final int LOADING_VIEW = 2;
    private final int ERROR_VIEW = 3;
    private final int NONET_VIEW = 4;
    private final int FOOT_VIEW = 5;
    private int viewType = DATA_VIEW;
    private OnRecyclerViewItemClickLintemet listener;
    private OnRecyclerViewChangeStateLintemet changeListener;
    private String errorMsg;
    LoginUser loginUser = null;
    private int position;

    /**
     * Called with the adapter position of a tapped row whose entry is not a person (type other
     * than 2).
     */
    public interface OnRecyclerViewItemClickLintemet {
        void onItemClick(int position);
    }

    public void setOnRecyclerViewItemClickLintemet(OnRecyclerViewItemClickLintemet listener) {
        this.listener = listener;
    }

    /**
     * Called with the position when a selection icon or a person row is tapped; the adapter never
     * changes selectType itself, so any new state must be set by the callee before it refreshes.
     */
    public interface OnRecyclerViewChangeStateLintemet {
        void onChangeStateClick(int position);
    }

    public void setOnRecyclerViewChangeStateLintemet(OnRecyclerViewChangeStateLintemet changeStateListener) {
        changeListener = changeStateListener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public GroupPersonalListAdapter(Context context) {
        this.context = context;
        loginUser = MainApp.getApp().getLoginUser();
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and returns to data mode; an empty list here gives one blank
     * data row, because binding skips data rows while mList is empty.
     */
    public void onRefresh(List<OrgPersonsBean> data) {
        mList = data;
        viewType = DATA_VIEW;
        notifyDataSetChanged();
    }

    /**
     * Because the footer comes after the entries, a data row's adapter position equals its list
     * index, so positions from the listeners can be passed here directly.
     */
    public void remove(int index) {
        mList.remove(index);
        notifyDataSetChanged();
    }

    public OrgPersonsBean getItem(int index) {
        return mList.get(index);
    }

    /**
     * Clearing first drops getItemCount to one, so that single row takes the loading type.
     */
    public void showLoadingView() {
        mList.clear();
        viewType = LOADING_VIEW;
        notifyDataSetChanged();
    }

    /**
     * The listener is stored before notifying because EmptyViewHolder reads it when it is created.
     */
    public void showEmptyView(View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        viewType = EMPTY_VIEW;
        notifyDataSetChanged();
    }

    public void showErrorView(String errorMsg, View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        viewType = ERROR_VIEW;
        this.errorMsg = errorMsg;
        notifyDataSetChanged();
    }

    public void showNoNetView(View.OnClickListener onClickListener) {
        mList.clear();
        this.onClickListener = onClickListener;
        viewType = NONET_VIEW;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list; after a state view has cleared it, the list holds only the new
     * page.
     */
    public void onLoadMore(List<OrgPersonsBean> data) {
        viewType = DATA_VIEW;
        mList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        // State layouts are inflated with the parent's context; each fills the one row shown when
        // the list is empty.
        if (viewType == LOADING_VIEW) {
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
        } else if (viewType == FOOT_VIEW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.add_group_members_foot, parent, false);
            holder = new FootViewHolder(view);
        } else {
            // Any other type, in practice DATA_VIEW, gets a data row built with the adapter's own
            // inflater.
            holder = new DataViewHolder(layoutInflater.inflate(R.layout.add_group_members_item, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int dataItemCount = mList.size();
        // Example: with 3 entries, positions 0 to 2 return viewType and position 3 returns
        // FOOT_VIEW; with no entries, the single position 0 returns viewType.
        if (dataItemCount != 0 && position >= dataItemCount) {
            return FOOT_VIEW;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DataViewHolder) {
            DataViewHolder dataViewHolder = (DataViewHolder) holder;
            // Skips binding when the list is empty, as after onRefresh with an empty list.
            if (mList.size() > 0) {
                    OrgPersonsBean orgPersonsBean = mList.get(position);
                    // selectType 0 shows the unselected icon, 1 the selected icon and any other
                    // value the deselect icon.
                    if (orgPersonsBean.getSelectType() == 0) {
                        dataViewHolder.select_but.setImageResource(R.mipmap.unselected);
                    } else if (orgPersonsBean.getSelectType() == 1) {
                        dataViewHolder.select_but.setImageResource(R.mipmap.selected);
                    } else {
                        dataViewHolder.select_but.setImageResource(R.mipmap.deselect);
                    }
                    dataViewHolder.personal_group_name.setText(orgPersonsBean.getName());
                    // Only types 1 and 2 set visibilities; for another type a recycled holder
                    // keeps the previous entry's visibility.
                    if (orgPersonsBean.getType() == 1) {
                        dataViewHolder.personal_item_img.setVisibility(View.INVISIBLE);
                        dataViewHolder.user_head.setVisibility(View.INVISIBLE);
                        dataViewHolder.group_item_img.setVisibility(View.VISIBLE);
                    } else if (orgPersonsBean.getType() == 2) {
                        dataViewHolder.group_item_img.setVisibility(View.INVISIBLE);
                        // The avatar is fetched only for a URL of at least 8 characters; empty or
                        // shorter values show the fallback personal image at once.
                        if (!StringUtils.isEmpty(orgPersonsBean.getHeadUrl()) && orgPersonsBean.getHeadUrl().length() >= 8) {
                            dataViewHolder.user_head.setVisibility(View.VISIBLE);
                            dataViewHolder.personal_item_img.setVisibility(View.INVISIBLE);
                            String user_header = orgPersonsBean.getHeadUrl().substring(0, 8);
                            Glide.with(context).load(orgPersonsBean.getHeadUrl()).apply(new RequestOptions().placeholder(R.mipmap.default_portrait_msg)).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    dataViewHolder.personal_item_img.setVisibility(View.VISIBLE);
                                    dataViewHolder.user_head.setVisibility(View.INVISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide put the loaded drawable into
                                    // user_head itself.
                                    return false;
                                }
                            }).into(dataViewHolder.user_head);
                        } else {
                            dataViewHolder.personal_item_img.setVisibility(View.VISIBLE);
                            dataViewHolder.user_head.setVisibility(View.INVISIBLE);
                        }
                    }
                    // position is captured at bind time; every mutator calls notifyDataSetChanged,
                    // which rebinds the rows, so the captured value matches the list.
                    dataViewHolder.select_but.setOnClickListener(v -> {
                        changeListener.onChangeStateClick(position);
                    });
                    //选择item项
                    dataViewHolder.item_rl.setOnClickListener(v -> {
                        // Non-person entries, such as groups, go to the item listener; tapping a
                        // person row acts like tapping its selection icon.
                        if (orgPersonsBean.getType()!=2) {
                            listener.onItemClick(position);
                        } else {
                            changeListener.onChangeStateClick(position);
                        }
                    });
            }

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // Example: a group holding 4 persons plus two person entries gives 6; a group counts
            // by its members, not as itself, and any other type counts zero.
            int totalNumber=0;
            for (OrgPersonsBean orgPersonsBean : mList) {
                if (orgPersonsBean.getType()==1) {
                    totalNumber+=orgPersonsBean.getPersons().size();
                } else if (orgPersonsBean.getType()==2){
                   totalNumber++;
                }
            }
            footViewHolder.total_number.setText(String.format(context.getString(R.string.total_number), totalNumber));
        } else if (holder instanceof ErrorViewHolder) {
            // A reused error row shows the current message and retry listener.
            if (!StringUtils.isEmpty(errorMsg)) {
                ((ErrorViewHolder) holder).error_msg_tv.setText(errorMsg);
            }
            // The listener is set again at each bind, so a recycled error row uses the one from
            // the latest showErrorView.
            holder.itemView.setOnClickListener(onClickListener);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 5 entries give 6 rows, the last being the footer; 0 entries give 1 row for the
        // current mode.
        return mList.size() > 0 ? mList.size() + 1 : 1;
    }

    /**
     * Not static so it can read the adapter's onClickListener; that listener is read only when the
     * holder is created.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView error_msg_tv;
        ImageView error_img;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            error_msg_tv = itemView.findViewById(R.id.error_msg_tv);
            error_img = itemView.findViewById(R.id.error_img);

            itemView.setOnClickListener(onClickListener);
        }
    }


    /**
     * A tap calls the onClickListener the adapter held when this holder was created.
     */
    class NoNetViewHolder extends RecyclerView.ViewHolder {
        public NoNetViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(onClickListener);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {

        TextView error_msg_tv;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            error_msg_tv = itemView.findViewById(R.id.error_msg_tv);
            // errorMsg is read when the holder is created (and again at each bind), so
            // showErrorView sets it before notifying. The text view stays in its layout default
            // when the message is empty.
            if (!StringUtils.isEmpty(errorMsg)) {
                error_msg_tv.setVisibility(View.VISIBLE);
                error_msg_tv.setText(errorMsg);
            }
            itemView.setOnClickListener(onClickListener);
        }
    }


    /**
     * Nothing is bound; the row shows its layout as inflated.
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * The field initializer runs after super(itemView) has stored itemView, so the lookup
         * finds the view in the inflated footer layout.
         */
        public TextView total_number = itemView.findViewById(R.id.total_number);

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Static because it reads no adapter state; its fields are public so onBindViewHolder reaches
     * them directly.
     */
    public static class DataViewHolder extends RecyclerView.ViewHolder {
        public ImageView select_but;
        public ImageView group_item_img;
        public ImageView personal_item_img;
        public XCRoundRectImageView user_head;
        public TextView personal_group_name;
        public RelativeLayout item_rl;
        DataViewHolder(View itemView) {
            super(itemView);
            select_but = itemView.findViewById(R.id.select_but);
            group_item_img =itemView.findViewById(R.id.group_item_img);
            personal_item_img = itemView.findViewById(R.id.personal_item_img);
            user_head = itemView.findViewById(R.id.user_head);
            personal_group_name = itemView.findViewById(R.id.personal_group_name);
            item_rl = itemView.findViewById(R.id.item_rl);
        }
    }

}
