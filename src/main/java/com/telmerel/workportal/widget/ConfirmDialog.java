/*
 * A confirm dialog built only through createDialog. The constructor inflates dialog_confirm,
 * clears the window background and sizes the window to 80% of the screen width, and the chained
 * setters fill in the title and message. Each button appears only once its setter is called, and
 * clicking it runs the listener with this dialog. Nothing dismisses the dialog automatically, so
 * listeners must call dismiss themselves.
 */
package com.telmerel.workportal.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telmerel.workportal.R;

/**
 * 确认对话框：标题、内容和最多两个按钮(按钮设置了监听才显示)
 */
public class ConfirmDialog extends Dialog {

    /** 标题(调用方可隐藏) */
    public TextView title;

    private ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        title = findViewById(R.id.confirm_dialog_title);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A 1080 px wide screen gives an 864 px wide dialog, and the height follows the content.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static ConfirmDialog createDialog(Context context) {
        return new ConfirmDialog(context);
    }

    public ConfirmDialog setDialogTitle(String title) {
        this.title.setText(title);
        return this;
    }

    public ConfirmDialog setDialogMessage(String message) {
        ((TextView) findViewById(R.id.confirm_dialog_message)).setText(message);
        return this;
    }

    /**
     * 富文本内容；text 为同一内容的纯文本，其中《》括起的部分(协议名称)高亮显示
     */
    public ConfirmDialog setDialogMessage(Spanned message, String text) {
        SpannableString s = new SpannableString(message);
        // "Read 《Terms》 and 《Privacy》" gets two spans, each including its brackets; a 《 with no
        // later 》 ends the loop and stays plain.
        int start = s.toString().indexOf('《');
        while (start >= 0) {
            int end = s.toString().indexOf('》', start);
            if (end < 0) break;
            s.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.confirm_dialog_link)),
                    start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching on from the 》 just found matches the pairs in order, with no overlap.
            start = s.toString().indexOf('《', end);
        }
        ((TextView) findViewById(R.id.confirm_dialog_message)).setText(TextUtils.isEmpty(s) ? text : s);
        return this;
    }

    /** 左边按钮(一般为取消) */
    public void setOnButton1ClickListener(String text, Integer colorId, OnButton1ClickListener listener) {
        Button button = setButton(R.id.button1, text, colorId);
        // The separator fengx1 is shown only together with the left button.
        findViewById(R.id.fengx1).setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> listener.onClick(v, this));
    }

    /** 右边按钮(一般为确定) */
    public void setOnButton2ClickListener(String text, Integer colorId, OnButton2ClickListener listener) {
        setButton(R.id.button2, text, colorId).setOnClickListener(v -> listener.onClick(v, this));
    }

    private Button setButton(int id, String text, Integer colorId) {
        Button button = findViewById(id);
        button.setVisibility(View.VISIBLE);
        // An empty text keeps the layout's label, and a null colorId keeps its color.
        if (!TextUtils.isEmpty(text)) button.setText(text);
        if (colorId != null) button.setTextColor(getContext().getResources().getColor(colorId));
        return button;
    }

    public interface OnButton1ClickListener {
        void onClick(View view, DialogInterface dialog);
    }

    public interface OnButton2ClickListener {
        void onClick(View view, DialogInterface dialog);
    }
}
