/*
 * Builds a centered input dialog from the input_dialog layout, with a title, a text field and up
 * to two buttons, and asks for the soft keyboard half a second after creation. Callers get the
 * dialog from the static factory, then chain the title setter and the button setters before
 * calling show(). The factory stores the new dialog in a static field. Every instance method looks
 * up views in that stored dialog and passes it to callbacks, rather than using this, so the
 * methods act on whichever dialog the factory made last.
 */
package com.telmerel.workportal.qrCode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telmerel.workportal.R;
import com.telmerel.workportal.utils.KeyBoardUtils;
import com.telmerel.workportal.widget.ConfirmDialog;

import java.util.Timer;
import java.util.TimerTask;

/*
 * 自定义输入对话框
 * */
public class MyAlertInputDialog extends Dialog {

    /**
     * The last dialog the factory made. Every setter and getInputText reads views from it, so
     * creating a second dialog makes calls on the first one act on the second.
     */
    private static MyAlertInputDialog myAlertInputDialog = null;
    /**
     * Set by both constructors and used by the setters to resolve string and color resources.
     */
    private Context context = null;
    private TextView title;
    private EditText edittxt_result;

    public MyAlertInputDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The factory uses this constructor with the LodingDialog style as themeResId.
     */
    public MyAlertInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * @方法名称:myAlertInputDialog
     * @功能描述:创建输入对话框，并在延时后弹出软键盘
     * @param context
     * @return
     * */
    public static MyAlertInputDialog myAlertInputDialog(Context context) {
        // Replaces the shared static instance, so later calls on any MyAlertInputDialog act on
        // this new one.
        myAlertInputDialog = new MyAlertInputDialog(context, R.style.LodingDialog);
        // The content view must be set before any findViewById lookup here or in the setters,
        // because every id they read comes from input_dialog.
        myAlertInputDialog.setContentView(R.layout.input_dialog);
        // The one-shot task requests the keyboard after a delay. This gives the dialog time to be
        // shown, since the factory itself never calls show().
        Timer timer = new Timer();// 设置定时器
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // edittxt_result is looked up through the static field when the task runs, not
                // when it is scheduled.
                KeyBoardUtils.showKeyBoard(context, myAlertInputDialog.findViewById(R.id.edittxt_result));// 显示软键盘

            }
        }, 500);// 500是延时时长

        // 设置对话框显示在中心位置
        myAlertInputDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Gravity is changed on the window's existing attributes object. The caller still has to
        // call show() to display the dialog.
        return myAlertInputDialog;
    }

    /**
     * 获取输入框内容
     * @return
     * */
    public String getInputText() {

        // Stays an empty string when the text field is not found in the layout.
        String edittxtStr = "";
        // The field is looked up again on each call from the factory's dialog, so the text is
        // whatever that dialog holds at this moment.
        edittxt_result = (EditText) myAlertInputDialog.findViewById(R.id.edittxt_result);

        // The text is trimmed, so an input of "  ab12 " yields "ab12" and an input of only spaces
        // yields "".
        if (edittxt_result != null)
            edittxtStr = edittxt_result.getText().toString().trim();

        return edittxtStr;
    }

    /**
     * 设置对话框的标题
     * @param strTitle
     * @param isShow:是否显示标题
     * @return
     * */
    public MyAlertInputDialog setDialogTitle(String strTitle, boolean isShow) {

        // The view is stored in this object's title field, but it is found in the factory's
        // dialog.
        title = (TextView) myAlertInputDialog.findViewById(R.id.title);
        if (title != null)
            title.setText(strTitle);
        // When isShow is false, the title is set to GONE so it takes no layout space; its text is
        // still set.
        if (isShow) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        // Returns the shared dialog rather than this, so chained calls continue on the factory's
        // instance.
        return myAlertInputDialog;
    }

    /**
     * 设置对话框标题
     * @param titleId
     * @param isShow:是否显示标题
     * @return
     * */
    public MyAlertInputDialog setDialogTitle(Integer titleId, boolean isShow) {

        // Does the same as the String overload, but resolves the text from a string resource id
        // and keeps the view in a local variable instead of the title field.
        TextView title = (TextView) myAlertInputDialog.findViewById(R.id.title);

        if (title != null)
            title.setText(context.getString(titleId));

        if (isShow) {
            title.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.GONE);
        }

        return myAlertInputDialog;
    }


    /**
     * @方法名称:setOnButton1ClickListener
     * @功能描述:设置dialog点击事件
     * @param btn1Text:dialog中button显示的文本
     * @param colorId:设置dialog文本的颜色
     * @param onBtn1ClickListener:常规点击事件
     * */
    public void setOnButton1ClickListener(final String btn1Text, Integer colorId, final ConfirmDialog.OnButton1ClickListener onBtn1ClickListener) {

        // This call sets both button1 and the fengx1 view to VISIBLE.
        Button button1 = (Button) myAlertInputDialog.findViewById(R.id.button1);

        // A null colorId keeps the layout's text color. Otherwise colorId is a color resource id,
        // resolved through the context.
        if (colorId != null) {
            button1.setTextColor(context.getResources().getColor(colorId));
        }

        myAlertInputDialog.findViewById(R.id.fengx1).setVisibility(View.VISIBLE);
        button1.setVisibility(View.VISIBLE);

        // A null or empty btn1Text keeps the button's text from the layout.
        if (!TextUtils.isEmpty(btn1Text)) {
            button1.setText(btn1Text);
        }

        // The callback receives the shared dialog. Nothing here dismisses it, so the callback
        // decides whether to close it.
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtn1ClickListener.onClick(view, myAlertInputDialog);
            }
        });
    }

    /**
     * @方法名称:setOnButton1ClickListener
     * @功能描述:设置dialog点击事件，按钮文本使用字符串资源
     * @param btn1Id:按钮文本的资源id
     * @param colorId:设置dialog文本的颜色
     * @param onBtn1ClickListener:常规点击事件
     * */
    public void setOnButton1ClickListener(final Integer btn1Id, Integer colorId, final ConfirmDialog.OnButton1ClickListener onBtn1ClickListener) {
        // Resource-id version of the String overload above, with the same visibility, color and
        // click handling.
        Button button1 = (Button) myAlertInputDialog.findViewById(R.id.button1);

        if (colorId != null) {
            button1.setTextColor(context.getResources().getColor(colorId));
        }

        myAlertInputDialog.findViewById(R.id.fengx1).setVisibility(View.VISIBLE);
        button1.setVisibility(View.VISIBLE);

        // The resource string is resolved twice. If it is empty, the layout's text stays.
        if (!TextUtils.isEmpty(context.getString(btn1Id))) {
            button1.setText(context.getString(btn1Id));
        }

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtn1ClickListener.onClick(view, myAlertInputDialog);
            }
        });
    }

    /**
     * @方法名称:setOnButton2ClickListener
     * @功能描述:设置第二个按钮的点击事件
     * @param btn2Text:按钮显示的文本
     * @param colorId:设置按钮文本的颜色
     * @param onBtn2ClickListener:点击事件
     * */
    public void setOnButton2ClickListener(final String btn2Text, Integer colorId, final ConfirmDialog.OnButton2ClickListener onBtn2ClickListener) {
        // Unlike button1, this call makes no divider view visible for button2.
        Button button2 = (Button) myAlertInputDialog.findViewById(R.id.button2);

        if (colorId != null) {
            button2.setTextColor(context.getResources().getColor(colorId));
        }

        button2.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(btn2Text)) {
            button2.setText(btn2Text);
        }

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as button1: the listener gets the clicked view and the shared
                // dialog.
                onBtn2ClickListener.onClick(view, myAlertInputDialog);
            }
        });
    }

    /**
     * @方法名称:setOnButton2ClickListener
     * @功能描述:设置第二个按钮的点击事件，按钮文本使用字符串资源
     * @param btn2Id:按钮文本的资源id
     * @param colorId:设置按钮文本的颜色
     * @param onBtn2ClickListener:点击事件
     * */
    public void setOnButton2ClickListener(final Integer btn2Id, Integer colorId, final ConfirmDialog.OnButton2ClickListener onBtn2ClickListener) {

        // Resource-id version of the String overload for button2.
        Button button2 = (Button) myAlertInputDialog.findViewById(R.id.button2);

        if (colorId != null) {
            button2.setTextColor(context.getResources().getColor(colorId));
        }

        button2.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(context.getString(btn2Id))) {
            button2.setText(context.getString(btn2Id));
        }

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBtn2ClickListener.onClick(view, myAlertInputDialog);
            }
        });
    }

    /**
     * @方法名称:OnButton1ClickListener
     * @功能描述:dialog中Button1按钮回调接口
     * */
    public interface OnButton1ClickListener{

        /**
         * 点击确定按钮触发事件
         * @param view
         * @param dialog
         * */
        void onClick(View view, DialogInterface dialog);
    }

    /**
     * @方法名称:OnButton2ClickListener
     * @功能描述:dialog中Button2按钮回调接口
     * */
    public interface OnButton2ClickListener{

        /**
         * 点击取消按钮触发事件
         * @param view
         * @param dialog
         * */
        void onClick(View view, DialogInterface dialog);
    }

}
