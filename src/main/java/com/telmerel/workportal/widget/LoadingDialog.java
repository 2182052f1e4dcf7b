/*
 * A title-less dialog on a transparent window that neither the back key nor an outside touch can
 * close, so the code that shows it must also dismiss it.
 */
package com.telmerel.workportal.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telmerel.workportal.R;

/**
 * 加载中对话框(不可取消)，可显示进度文字
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public static LoadingDialog createDialog(Context context) {
        return new LoadingDialog(context);
    }

    public void setMessage(String message) {
        TextView tv = findViewById(R.id.loading_dialog_message);
        tv.setText(message);
        // Visibility is set on every call, so once any message is set the text stays shown and
        // later calls only replace it.
        tv.setVisibility(View.VISIBLE);
    }
}
