/*
 * Builds a bottom-anchored dialog with two option rows and a cancel row, and shows it from the
 * constructor, so creating one makes it visible at once. Taps on the two options go to the
 * ClickListenerInterface set afterwards, and cancel only dismisses. Nothing here dismisses on an
 * option tap, so callers dismiss inside their callbacks.
 */
package com.telmerel.workportal.module.contacts.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.telmerel.workportal.R;

/**
 * 底部弹框：两个选项（默认语音通话、视频通话）和取消，创建即显示
 */
public class BottomDialog {
    private Dialog myDialog;
    private TextView firstTv;
    private TextView secondTv;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        /** 第一个选项 */
        void onVoipClick();

        /** 第二个选项 */
        void onVideoClick();
    }

    public BottomDialog(Context context) {
        myDialog = new Dialog(context, R.style.BottomDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.bottom_dialog, null);
        firstTv = view.findViewById(R.id.bottom_dialog_first);
        secondTv = view.findViewById(R.id.bottom_dialog_second);
        // The lambdas read the listener field at tap time, so setClicklistener must be called
        // before the user can tap, which in practice means right after construction.
        firstTv.setOnClickListener(v -> clickListenerInterface.onVoipClick());
        secondTv.setOnClickListener(v -> clickListenerInterface.onVideoClick());
        view.findViewById(R.id.bottom_dialog_cancel).setOnClickListener(v -> dismissDialog());
        myDialog.setContentView(view);
        Window window = myDialog.getWindow();
        // Bottom gravity with full width and wrap height lays the dialog out as a sheet along the
        // lower screen edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        myDialog.show();
    }

    public void setText(String first, String second) {
        firstTv.setText(first);
        secondTv.setText(second);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public void dismissDialog() {
        myDialog.dismiss();
    }
}
