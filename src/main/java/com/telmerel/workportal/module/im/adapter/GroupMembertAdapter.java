/*
 * Lists group members. Each row shows a name with an optional organisation suffix, an avatar from
 * a URL or a default icon, an owner label on the first row and, in selection mode, a three-state
 * selection icon. onRefresh sets the list, the manager id and the mode together, and
 * onBindViewHolder reads all three on every bind. In selection mode a tap goes to the click
 * listener and a long press is swallowed. Otherwise a tap opens InformationActivity for that
 * member and a long press goes to the long-click listener.
 */
package com.telmerel.workportal.module.im.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.contacts.view.InformationActivity;
import com.telmerel.workportal.module.message.bean.GroupUsersBean;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表
 */

public class GroupMembertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, held by reference; it may be null, in which case getItemCount is 0.
     */
    private List<GroupUsersBean> list = new ArrayList<>();
    private OnRecyclerViewItemLongClickLintemet LongListener;
    /**
     * Typed with the click interface from GroupPersonalListAdapter, and called only in selection
     * mode.
     */
    private GroupPersonalListAdapter.OnRecyclerViewItemClickLintemet listener;
    private Context context;
    /**
     * Only tested for emptiness. The owner label goes to position 0, so the order of the list
     * decides which member gets it.
     */
    private String managerUserID;
    /**
     * When true, rows show selection icons and taps go to listener instead of opening the member
     * page.
     */
    private boolean isShowSelectBut;

    public GroupMembertAdapter(Context context) {
        this.context = context;
    }

    public void setOnRecyclerViewItemLongClickLintemet(OnRecyclerViewItemLongClickLintemet LongListener) {
        this.LongListener = LongListener;
    }

    public void setOnRecyclerViewItemClickLintemet(GroupPersonalListAdapter.OnRecyclerViewItemClickLintemet listener) {
        this.listener = listener;
    }

    /**
     * 设置新数据,替换原来的数据
     */
    public void onRefresh(List<GroupUsersBean> list, String managerUserID, boolean isShowSelectBut) {
        this.list = list;
        this.managerUserID = managerUserID;
        this.isShowSelectBut = isShowSelectBut;
        // All three fields are set before the refresh, because every row reads them while it is
        // bound.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_member_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            if (list != null && list.size() > 0) {
                ViewHolder viewHolder = (ViewHolder) holder;
                //判断是否显示选择按钮
                if (isShowSelectBut) {
                    viewHolder.select_but.setVisibility(View.VISIBLE);
                    // Selection type 0 shows the unselected icon, 1 shows the selected icon and 2
                    // shows the deselect icon.
                    if (list.get(position).getSelectType() == 0) {
                        viewHolder.select_but.setImageResource(R.mipmap.unselected);

                    } else if (list.get(position).getSelectType() == 1) {
                        viewHolder.select_but.setImageResource(R.mipmap.selected);
                    } else if (list.get(position).getSelectType() == 2) {
                        viewHolder.select_but.setImageResource(R.mipmap.deselect);
                    }
                } else {
                    viewHolder.select_but.setVisibility(View.GONE);
                }

                String url = list.get(position).getPortraitUri();
                // The name is trimmed and the organisation is added after " - ". For example, "Ann
                // " with "Sales" gives "Ann - Sales", and with no organisation it gives "Ann".
                String name = StringUtils.isEmpty(list.get(position).getName()) ? "" : list.get(position).getName().trim();
                String orgName = StringUtils.isEmpty(list.get(position).getOrgName()) ? "" : " - " + list.get(position).getOrgName();
                viewHolder.personal_group_name.setText(name + orgName);
                // A URL of 8 characters or fewer is treated as missing, and the default icon is
                // shown instead of starting a load.
                if (!StringUtils.isEmpty(url) && url.length() > 8) {
                    viewHolder.personal_item_img.setVisibility(View.INVISIBLE);
                    viewHolder.user_head.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(url)
                            .apply(new RequestOptions().placeholder(R.mipmap.default_portrait_msg))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On a failed load the row goes back to the default icon.
                                    // Returning false lets Glide still handle the target.
                                    viewHolder.personal_item_img.setVisibility(View.VISIBLE);
                                    viewHolder.user_head.setVisibility(View.INVISIBLE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).into(viewHolder.user_head);
                } else {
                    viewHolder.personal_item_img.setVisibility(View.VISIBLE);
                    viewHolder.user_head.setVisibility(View.INVISIBLE);
                }
                //是否显示群主
                if (position == 0 && !StringUtils.isEmpty(managerUserID)) {
                    viewHolder.personal_group_position.setVisibility(View.VISIBLE);
                    viewHolder.personal_group_position.setText(AndroidUtil.getString(context, R.string.group_holder));
                } else {
                    viewHolder.personal_group_position.setVisibility(View.GONE);
                }

                // Both branches read isShowSelectBut when the tap happens, so the mode current at
                // that moment decides the action.
                holder.itemView.setOnClickListener(v -> {
                    //判断是否是选择模式,否则进入人员详情页
                    if (isShowSelectBut) {
                        listener.onItemClick(position);
                    } else {
                        Intent intent = new Intent(context, InformationActivity.class);
                        // The member's id and name are passed as extras under the keys Guid and
                        // name.
                        intent.putExtra("Guid", list.get(position).getUserID());
                        intent.putExtra("name", list.get(position).getName());
                        // Starting an activity from a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                holder.itemView.setOnLongClickListener(v -> {
                    if (!isShowSelectBut) {
                        LongListener.onItemLongClick(v, position);
                    }
                    // Returning true consumes the long press in both modes, so it never also
                    // triggers the tap listener.
                    return true;
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    /**
     * Holds the member row's views. item_rl is looked up but not used by this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView select_but;
        private final ImageView personal_item_img;
        private final RelativeLayout item_rl;
        private final TextView personal_group_position;
        private final XCRoundRectImageView user_head;
        private final TextView personal_group_name;

        public ViewHolder(View itemView) {
            super(itemView);
            select_but = itemView.findViewById(R.id.select_but);
            item_rl = itemView.findViewById(R.id.item_rl);
            personal_item_img = itemView.findViewById(R.id.personal_item_img);
            user_head = itemView.findViewById(R.id.user_head);
            personal_group_name = itemView.findViewById(R.id.personal_group_name);
            personal_group_position = itemView.findViewById(R.id.personal_group_position);
        }
    }

    public interface OnRecyclerViewItemClickLintemet {
        void onItemClick(int postion);
    }

    /**
     * Receives the pressed row's view and its position.
     */
    public interface OnRecyclerViewItemLongClickLintemet {
        void onItemLongClick(View view, int postion);
    }
}
