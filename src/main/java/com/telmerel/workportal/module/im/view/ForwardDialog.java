/*
 * Builds a fixed-layout confirm dialog for forwarding. After createDialog, callers fill in the
 * recipient, title, message and the two buttons, and each setter writes straight into a view of
 * the dialog layout. Button clicks go to listeners supplied by the caller, which receive the
 * dialog, so closing it is left to them.
 */
package com.telmerel.workportal.module.im.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.telmerel.workportal.R;

/**
 * 转发确认对话框：发送给谁（头像、名称）、转发的内容、取消和确定按钮
 */
public class ForwardDialog extends Dialog {

    private ForwardDialog(Context context) {
        super(context);
        // No-title must be requested before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forward_dialog);
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show. The width is 80% of
        // the screen, for example 1080 px becomes 864 px, and the height follows the content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static ForwardDialog createDialog(Context context) {
        return new ForwardDialog(context);
    }

    public void setDialogTitle(String title) {
        ((TextView) findViewById(R.id.forward_dialog_title)).setText(title);
    }

    public void setDialogMessage(String message) {
        ((TextView) findViewById(R.id.forward_dialog_message)).setText(message);
    }

    /**
     * 接收方：portraitUri 为 "YCGROUP" 时是群聊，显示群默认头像；为空时显示个人默认头像
     */
    public void setUserInfo(String portraitUri, String name) {
        ImageView portrait = findViewById(R.id.forward_dialog_portrait);
        ((TextView) findViewById(R.id.forward_dialog_name)).setText(name);
        // The group marker is tested first, so YCGROUP is never passed to Glide as a path.
        if ("YCGROUP".equals(portraitUri)) {
            portrait.setImageResource(R.mipmap.default_group_msg);
        } else if (TextUtils.isEmpty(portraitUri)) {
            portrait.setImageResource(R.mipmap.default_portrait_msg);
        } else {
            // Glide shows the default portrait while the image loads and also if the load fails.
            Glide.with(getContext()).load(portraitUri)
                    .apply(new RequestOptions().placeholder(R.mipmap.default_portrait_msg).error(R.mipmap.default_portrait_msg))
                    .into(portrait);
        }
    }

    /** 左边按钮(取消) */
    public void setOnButton1ClickListener(String text, Integer colorId, OnButtonClickListener listener) {
        setButton(R.id.button1, text, colorId, listener);
    }

    /** 右边按钮(确定) */
    public void setOnButton2ClickListener(String text, Integer colorId, OnButtonClickListener listener) {
        setButton(R.id.button2, text, colorId, listener);
    }

    private void setButton(int id, String text, Integer colorId, OnButtonClickListener listener) {
        Button button = findViewById(id);
        button.setText(text);
        // A null colorId keeps the text color set in the layout.
        if (colorId != null) button.setTextColor(getContext().getResources().getColor(colorId));
        // The listener also gets the dialog, so it can dismiss it.
        button.setOnClickListener(v -> listener.onClick(v, this));
    }

    public interface OnButtonClickListener {
        void onClick(View view, DialogInterface dialog);
    }
}
