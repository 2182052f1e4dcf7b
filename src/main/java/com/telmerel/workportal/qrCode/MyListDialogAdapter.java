/*
 * Adapts a list of AssetListBean to rows of the list_dialog_item layout. Each row shows the
 * asset's name and its code with the asset_code string in front. Clicking a row reports its
 * position to a single listener, which MyListDialog maps back to the item.
 */
package com.telmerel.workportal.qrCode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.module.workbench.bean.AssetListBean;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyListDialogAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * The empty initial list is replaced by the constructor's argument.
     */
    private List<AssetListBean> list = new ArrayList<>();
    private Context context;
    /**
     * Must be set before any row is clicked, because each row reads it at click time.
     */
    private OnListViewItemClickLintemet listener;

    public MyListDialogAdapter(Context context, List<AssetListBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setOnListViewItemClickLintemet(OnListViewItemClickLintemet listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public AssetListBean getItem(int position) {
        // A position equal to getCount, one past the last row, returns null; with 3 items,
        // getItem(3) is null and getItem(2) is the last bean.
        if (position == getCount() || list == null)
            return null;
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row keeps its ViewHolder in the tag, so it is not inflated or searched again.
        // A new row is inflated with no parent.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_dialog_item, null);
            holder.nameTextview = convertView.findViewById(R.id.name_text);
            holder.codeTextview = convertView.findViewById(R.id.code_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty name or code shows as empty text, so the code line then shows only the
        // asset_code prefix.
        String name_text = StringUtils.isEmpty(getItem(position).getAssetsName()) ? ""
                : getItem(position).getAssetsName();
        String code_text = StringUtils.isEmpty(getItem(position).getAssetsCode()) ? ""
                : getItem(position).getAssetsCode();
        holder.nameTextview.setText(name_text);
        holder.codeTextview.setText(AndroidUtil.getString(context, R.string.asset_code) +code_text);

        // The listener is set again on every bind, so a recycled row reports its current position
        // rather than the one it was created for.
        convertView.setOnClickListener((v)-> listener.onItemClick(position));
        return convertView;
    }

    public static class ViewHolder {
        public TextView nameTextview;
        public TextView codeTextview;
    }

    public interface OnListViewItemClickLintemet {
        /**
         * 点击item触发的事件
         * @param positon
         * */
        void onItemClick(int positon);
    }
}
