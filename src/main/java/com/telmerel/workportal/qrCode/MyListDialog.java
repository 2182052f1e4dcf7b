/*
 * Builds a centered dialog from the list_dialog layout that lists AssetListBean items and reports
 * the tapped item to a listener supplied by the caller. The static factory creates the dialog and
 * sets its layout. The caller then sets a title, sets the click listener and calls initAndroid
 * with the items. initAndroid binds a MyListDialogAdapter to the list view and turns the adapter's
 * position callbacks into item callbacks by indexing the same list.
 */
package com.telmerel.workportal.qrCode;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.module.workbench.bean.AssetListBean;

import java.util.List;

/*
 * 自定义列表对话框
 * */
public class MyListDialog extends Dialog {

    /**
     * The dialog the factory made last. The setters and initAndroid set up their own instance.
     */
    private static MyListDialog myAlertInputDialog = null;
    /**
     * Used for string lookups and to build the adapter.
     */
    private Context context = null;
    private ListView dialogListview;
    private TextView title;
    /**
     * Receives the tapped item. It must be set before the user taps a row, because initAndroid's
     * callback reads this field at click time.
     */
    private ClickListenerInterface clickListenerInterface;

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public MyListDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public MyListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * @方法名称:myAlertInputDialog
     * @功能描述:创建列表对话框
     * @param context
     * @return
     * */
    public static MyListDialog myAlertInputDialog(Context context) {
        // Replaces the shared static instance with a new dialog using the LodingDialog style.
        myAlertInputDialog = new MyListDialog(context, R.style.LodingDialog);
        myAlertInputDialog.setContentView(R.layout.list_dialog);
        // 设置对话框显示在中心位置
        myAlertInputDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return myAlertInputDialog;
    }

    /**
     * Call this after the factory so that findViewById can find dialog_listview. A list of n items
     * gives n rows, and an empty list leaves the list view empty.
     */
    public void initAndroid(List<AssetListBean> list) {
        //适配器
        MyListDialogAdapter myListDialogAdapter = new MyListDialogAdapter(context, list);
        //列表
        dialogListview = findViewById(R.id.dialog_listview);
        // A null divider removes the separator lines between rows.
        dialogListview.setDivider(null);
        //为ListView设置适配器
        dialogListview.setAdapter(myListDialogAdapter);
        // The adapter reports a row index, and list.get(position) maps it back to the bean; for
        // example, tapping the second row passes list.get(1).
        myListDialogAdapter.setOnListViewItemClickLintemet(position -> clickListenerInterface.onItemClick(list.get(position)));
    }

    /**
     * 设置对话框的标题
     * @param strTitle
     * @param isShow:是否显示标题
     * @return
     * */
    public MyListDialog setDialogTitle(String strTitle, boolean isShow) {
        title = findViewById(R.id.title);
        if (title != null)
            title.setText(strTitle);
        if (isShow) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }
        // Unlike MyAlertInputDialog, this returns this for chaining.
        return this;
    }


    /**
     * 设置对话框标题
     * @param titleId
     * @param isShow:是否显示标题
     * @return
     * */
    public MyListDialog setDialogTitle(Integer titleId, boolean isShow) {
        TextView title = findViewById(R.id.title);

        if (title != null)
            title.setText(context.getString(titleId));

        if (isShow) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        return this;
    }

    public interface ClickListenerInterface {
        /**
         * 点击item触发事件
         * @param item
         * */
        void onItemClick(AssetListBean item);
    }

}
