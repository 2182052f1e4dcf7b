/*
 * Shows search results as one flat list with all matched contacts first and then all matched
 * groups, both using the same row layout. onRefresh swaps in the two lists and notifies, and
 * getItemCount adds their sizes, treating a null list as empty. onBindViewHolder maps each
 * position to a contact or, past the contacts, to the group at position minus the contact count.
 * The first row of each section shows a section title, and contact rows load a head image through
 * Glide with a default-image fallback. Taps report the combined position to the registered
 * listener, so the caller maps it back to a contact or a group the same way.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.im.bean.StaffQueryBean;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class StaffQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both lists start empty and are later replaced by the caller's lists, which may be null.
     */
    private List<StaffQueryBean.StaffsBeanX.StaffsBean> staffsList = new ArrayList<>();
    private List<StaffQueryBean.UserGroupBean.UserGroupsBean> userGroupsList = new ArrayList<>();
    private Context context;
    private OnRecyclerViewItemClickLintemet listener;
    public View.OnClickListener onClickListener;


    public StaffQueryAdapter(Context context) {
        this.context = context;
    }

    public void setOnRecyclerViewItemClickLintemet(OnRecyclerViewItemClickLintemet listener) {
        this.listener = listener;
    }

    /**
     * The lists passed in are kept as-is, and either may be null. The clear() calls empty the
     * lists from the previous refresh, which are the caller's earlier instances, unless the
     * caller passes the same instance again.
     */
    public void onRefresh(List<StaffQueryBean.StaffsBeanX.StaffsBean> staffs, List<StaffQueryBean.UserGroupBean.UserGroupsBean> userGroups) {
        // Without the identity check, passing the current list again would clear it before it is
        // shown, giving an empty result.
        if (this.staffsList != null && this.staffsList != staffs) {
            this.staffsList.clear();
        }
        if (this.userGroupsList != null && this.userGroupsList != userGroups) {
            this.userGroupsList.clear();
        }

        this.staffsList = staffs;
        this.userGroupsList = userGroups;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout; contact and group rows differ only in which views binding
        // shows.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.staff_query_layout_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            if (staffsList != null && position < staffsList.size()) {
                //联系人
                if (position == 0) {
                    viewHolder.title_type.setVisibility(View.VISIBLE);
                    viewHolder.title_type.setText(AndroidUtil.getString(context, R.string.contact));
                } else {
                    viewHolder.title_type.setVisibility(View.GONE);
                }

                String headPortraitUrl = staffsList.get(position).getHeadPortraitUrl();
                // The value needs more than 8 characters. Its first 8 form a folder segment placed
                // before the full value in the request path, so a value of exactly 8 characters
                // gets the default image.
                if (!StringUtils.isEmpty(headPortraitUrl) && headPortraitUrl.length() > 8) {
                    viewHolder.user_head.setVisibility(View.VISIBLE);
                    viewHolder.portrait_item_img.setVisibility(View.INVISIBLE);
                    String date = headPortraitUrl.substring(0, 8);
                    // The placeholder shows while loading; a failed load hides the round view and
                    // shows the fallback image.
                    Glide.with(context).load("http://doc.portal.example/UploadFiles/" + date + "/" + headPortraitUrl)
                            .apply(new RequestOptions().placeholder(R.mipmap.default_avatar))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    viewHolder.user_head.setVisibility(View.INVISIBLE);
                                    viewHolder.portrait_item_img.setVisibility(View.VISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(viewHolder.user_head);
                } else {
                    viewHolder.user_head.setVisibility(View.INVISIBLE);
                    viewHolder.portrait_item_img.setVisibility(View.VISIBLE);
                }
                // Reset on every contact bind because a recycled row may last have shown the group
                // image.
                viewHolder.portrait_item_img.setImageResource(R.mipmap.default_portrait_msg);
                viewHolder.group_name_tv.setVisibility(View.GONE);
                viewHolder.personal_ll.setVisibility(View.VISIBLE);
                viewHolder.personal_name_tv.setText(staffsList.get(position).getFullName());
                viewHolder.position_tv.setText(staffsList.get(position).getPositionName());

            } else {  //群
                // Worked case: 3 contacts and 2 groups give 5 rows. Position 3 equals staffCount,
                // so it shows the group title and group 0, and position 4 shows group 1.
                int staffCount = staffsList == null ? 0 : staffsList.size();
                if (userGroupsList != null && position >= staffCount) {
                    if (position == staffCount) {
                        viewHolder.title_type.setVisibility(View.VISIBLE);
                        viewHolder.title_type.setText(AndroidUtil.getString(context, R.string.group));
                    } else {
                        viewHolder.title_type.setVisibility(View.GONE);
                    }
                    viewHolder.user_head.setVisibility(View.INVISIBLE);
                    viewHolder.portrait_item_img.setVisibility(View.VISIBLE);
                    viewHolder.portrait_item_img.setImageResource(R.mipmap.default_group_msg);
                    viewHolder.group_name_tv.setVisibility(View.VISIBLE);
                    viewHolder.personal_ll.setVisibility(View.GONE);
                    viewHolder.group_name_tv.setText(userGroupsList.get(position - staffCount).getGroupName());
                }
            }

            // The listener is attached for contact and group rows alike and receives the combined
            // position, not an index into either list.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero. For example, null contacts and 4 groups give 4 rows, and
        // both null give 0, so nothing is bound.
        if (userGroupsList == null && staffsList != null) {
            return staffsList.size();
        } else if (userGroupsList != null && staffsList == null) {
            return userGroupsList.size();
        } else if (userGroupsList != null && staffsList != null) {
            return staffsList.size() + userGroupsList.size();
        } else {
            return 0;
        }
    }

    public interface OnRecyclerViewItemClickLintemet {
        void onItemClick(int position);
    }

    /**
     * Looks up each child view once when the row is created. onBindViewHolder then shows the
     * personal block for contacts and the group name for groups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View title_fenggexian;
        private final TextView title_type;
        private final ImageView portrait_item_img;
        private final XCRoundRectImageView user_head;
        private final TextView group_name_tv;
        private final LinearLayout personal_ll;
        private final TextView personal_name_tv;
        private final TextView position_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            title_fenggexian = itemView.findViewById(R.id.title_fenggexian);
            title_type = (TextView) itemView.findViewById(R.id.title_type);
            portrait_item_img = (ImageView) itemView.findViewById(R.id.portrait_item_img);
            user_head = (XCRoundRectImageView) itemView.findViewById(R.id.user_head);
            group_name_tv = (TextView) itemView.findViewById(R.id.group_name_tv);
            personal_ll = (LinearLayout) itemView.findViewById(R.id.personal_ll);
            personal_name_tv = (TextView) itemView.findViewById(R.id.personal_name_tv);
            position_tv = (TextView) itemView.findViewById(R.id.position_tv);
        }
    }


}
