/*
 * Grid adapter for picked media. Positions 0 to size-1 show the items in list, and while fewer
 * than selectMax are picked, one more position shows the add button. setList keeps the caller's
 * list reference, and deletes remove from it in place before telling the remove listener the index
 * and path. Item clicks and add clicks go to their listeners, and videos also show their duration
 * as mm:ss.
 */
package com.telmerel.workportal.module.workbench.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telmerel.workportal.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片/视频的九宫格：最后一格为添加按钮(未达到上限时)，每项右上角可删除
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_CAMERA = 1;//添加按钮
    private static final int TYPE_PICTURE = 2;//图片/视频
    private final LayoutInflater mInflater;
    private final Context context;
    /**
     * Empty by default so getItemCount works before setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Default limit of 9. Once list reaches the limit, the add cell disappears.
     */
    private int selectMax = 9;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mItemClickListener;
    private OnRecyclerViewRemoveClickLintemet removeClickLintemet;

    /**
     * 点击添加按钮
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * 点击已选项(预览)
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    /**
     * 删除已选项，回传位置与文件路径
     */
    public interface OnRecyclerViewRemoveClickLintemet {
        void onRemoveClick(int position, String filePath);
    }

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnRecyclerViewRemoveClickLintemet(OnRecyclerViewRemoveClickLintemet listener) {
        this.removeClickLintemet = listener;
    }

    @Override
    public int getItemCount() {
        // For example, with selectMax 9, three items give four cells with the add cell last, and
        // nine items give nine cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last item is the add cell. When the list is full, that
        // position is never requested.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves both types, so onBindViewHolder has to set the delete and duration
        // views for each type on every bind, since holders are recycled.
        return new ViewHolder(mInflater.inflate(R.layout.gv_filter_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.mImg.setImageResource(R.mipmap.add_image);
            // The add listener comes from the constructor and is called without a null check, so
            // it must not be null.
            holder.mImg.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            // Both views are hidden explicitly, since a recycled holder may have shown them for a
            // media item.
            holder.ivDel.setVisibility(View.GONE);
            holder.tvDuration.setVisibility(View.GONE);
            return;
        }
        LocalMedia media = list.get(position);
        holder.ivDel.setVisibility(View.VISIBLE);
        holder.ivDel.setOnClickListener(view -> {
            // The position is read at click time rather than at bind, because earlier deletes
            // shift items. The check skips stale holders and any index past the list.
            int index = holder.getAdapterPosition();
            // 删除后刷新，回调给页面同步它的文件列表
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                String path = list.get(index).getPath();
                list.remove(index);
                notifyItemRemoved(index);
                // Rebinding from index onward refreshes cells that moved up. For example, deleting
                // index 1 of 4 leaves three items and rebinds positions 1 through 3, where the add
                // cell now sits.
                notifyItemRangeChanged(index, list.size());
                if (removeClickLintemet != null) {
                    // Passes the position the removed item had before removal, paired with its
                    // path.
                    removeClickLintemet.onRemoveClick(index, path);
                }
            }
        });
        //视频显示时长
        if (PictureMimeType.pictureToVideo(media.getPictureType()) == 2) {
            // The duration is in milliseconds. For example, 125000 ms gives 125 s and "02:05", and
            // minutes above 99 print with more digits.
            long seconds = media.getDuration() / 1000;
            holder.tvDuration.setVisibility(View.VISIBLE);
            holder.tvDuration.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        } else {
            // Hidden for images so a recycled video holder does not leave its time showing.
            holder.tvDuration.setVisibility(View.GONE);
        }
        Glide.with(context).load(media.getPath()).into(holder.mImg);
        holder.mImg.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // Passes the current adapter position, which can be NO_POSITION if the item was
                // just removed.
                mItemClickListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    /**
     * Holds the thumbnail, delete icon and duration label, looked up once per inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        ImageView ivDel;
        TextView tvDuration;

        ViewHolder(View view) {
            super(view);
            mImg = view.findViewById(R.id.fiv);
            ivDel = view.findViewById(R.id.iv_del);
            tvDuration = view.findViewById(R.id.tv_duration);
        }
    }
}
