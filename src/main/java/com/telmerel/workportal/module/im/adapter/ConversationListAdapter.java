/*
 * Shows conversations as rows, each with a name and an avatar chosen by conversation type.
 * onRefresh swaps in a new list and redraws every row. onBindViewHolder resets each recycled row
 * to the default icon. For a private conversation that has a portrait URI, it loads the picture
 * with Glide into the rounded image and falls back to the icon if loading fails. Group
 * conversations get the group icon, and a tap on any row passes its position to the registered
 * click listener.
 */
package com.telmerel.workportal.module.im.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import com.telmerel.workportal.module.im.bean.ConversationsBean;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表
 */

public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until the first onRefresh. After that it is the
     * caller's list object itself, held by reference.
     */
    private List<ConversationsBean> conversationList = new ArrayList<>();
    /**
     * Optional; while null, taps on rows do nothing.
     */
    private ConversationListAdapter.OnRecyclerViewItemClickLintemet listener;
    /**
     * Used as the Glide request owner when portraits are loaded.
     */
    private Context context;
    public View.OnClickListener onClickListener;

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void setOnRecyclerViewItemClickLintemet(ConversationListAdapter.OnRecyclerViewItemClickLintemet listener) {
        this.listener = listener;
    }

    /**
     * 设置新数据,替换原来的数据
     */
    public void onRefresh(List<ConversationsBean> conversationList) {
        this.conversationList = conversationList;
        // No diff is computed, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // All rows share one layout, so the viewType argument is ignored.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_query_layout_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The shared row layout has a section title that this list never uses, so it is hidden
            // on every bind.
            viewHolder.title_type.setVisibility(View.GONE);

            // Holders are recycled, so each bind first restores the default state: the icon is
            // shown and the rounded head is hidden. INVISIBLE keeps the head's space in the
            // layout, so the row does not shift when the two views swap.
            viewHolder.user_head.setVisibility(View.INVISIBLE);
            viewHolder.portrait_item_img.setVisibility(View.VISIBLE);

            viewHolder.group_name_tv.setText(conversationList.get(position).getName());

            if (conversationList.get(position).getConversationType() != null
                    && conversationList.get(position).getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                // The private-chat icon is set first, so it is already in place when there is no
                // URI or the load fails.
                viewHolder.portrait_item_img.setImageResource(R.mipmap.default_portrait_msg);
                Uri headPortraitUrl = conversationList.get(position).getPortraitUri();
                if (headPortraitUrl != null) {
                    try {
                        // The head is shown before the request starts, so Glide's placeholder is
                        // visible while the picture loads.
                        viewHolder.user_head.setVisibility(View.VISIBLE);
                        viewHolder.portrait_item_img.setVisibility(View.INVISIBLE);
                        Glide.with(context)
                                .load(headPortraitUrl.toString())
                                .apply(new RequestOptions().placeholder(R.mipmap.default_avatar))
                                .listener(new RequestListener<Drawable>() {
                                              @Override
                                              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                  // On failure the row goes back to the default icon.
                                                  // Returning false lets Glide still apply its own
                                                  // failure handling to the target.
                                                  viewHolder.user_head.setVisibility(View.INVISIBLE);
                                                  viewHolder.portrait_item_img.setVisibility(View.VISIBLE);
                                                  return false;
                                              }

                                              @Override
                                              public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                  // Returning false lets Glide put the loaded drawable
                                                  // into user_head.
                                                  return false;
                                              }
                                          }
                                ).into(viewHolder.user_head);
                    } catch (Exception e) {
                        // If building the request throws, the error is only logged, and the
                        // visibility set just above is left as it is.
                        e.printStackTrace();
                    }
                } else {
                    viewHolder.user_head.setVisibility(View.INVISIBLE);
                    viewHolder.portrait_item_img.setVisibility(View.VISIBLE);
                }
            } else if (conversationList.get(position).getConversationType() != null
                    && conversationList.get(position).getConversationType().equals(Conversation.ConversationType.GROUP)) {

                viewHolder.portrait_item_img.setImageResource(R.mipmap.default_group_msg);
            }

            // The position is captured when the row is bound, so the listener gets the index the
            // row had at that bind.
            holder.itemView.setOnClickListener((v -> {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }));
        }
    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }


    /**
     * Looks up every view of the shared layout, but this adapter reads only title_type,
     * portrait_item_img, user_head and group_name_tv.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final View title_fenggexian;
        private final TextView title_type;
        private final ImageView portrait_item_img;
        private final TextView position_tv;
        private final XCRoundRectImageView user_head;
        private final TextView group_name_tv;
        private final LinearLayout personal_ll;
        private final TextView personal_name_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            title_fenggexian = itemView.findViewById(R.id.title_fenggexian);
            title_type = itemView.findViewById(R.id.title_type);
            portrait_item_img = itemView.findViewById(R.id.portrait_item_img);
            user_head = itemView.findViewById(R.id.user_head);
            group_name_tv = itemView.findViewById(R.id.group_name_tv);
            personal_ll = itemView.findViewById(R.id.personal_ll);
            personal_name_tv = itemView.findViewById(R.id.personal_name_tv);
            position_tv = itemView.findViewById(R.id.position_tv);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnRecyclerViewItemClickLintemet {
        void onItemClick(int postion);
    }
}
