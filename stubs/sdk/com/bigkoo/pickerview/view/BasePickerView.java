/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not available here), written for this project from its callers. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 底部弹出的选择框：一行“取消 / 确定”按钮，下面一行选择轮（NumberPicker）。
 * 内容放在 FrameLayout 里的 container 中，调用方可以改 container 的 LayoutParams。
 */
public abstract class BasePickerView {
    protected final Context context;
    protected final Dialog dialog;
    protected final LinearLayout container;
    /** 放选择轮的一行 */
    protected final LinearLayout wheels;
    private final boolean isDialog;

    protected BasePickerView(Context context, String cancelText, String submitText, boolean isDialog) {
        this.context = context;
        this.isDialog = isDialog;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        Button submit = new Button(context);
        submit.setText(submitText);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        container.addView(bar);
        container.addView(wheels);
        FrameLayout root = new FrameLayout(context);
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // A Dialog is always built and shown here, even when isDialog is false; Android-PickerView
        // attaches a non-dialog picker to the activity's decor view instead and creates a Dialog
        // only in dialog mode.
        dialog = new Dialog(context);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            returnData();
            dialog.dismiss();
        });
    }

    /** 确定：把选中的值交给选择监听 */
    public abstract void returnData();

    /** 只有 isDialog(true) 时才返回对话框 */
    public Dialog getDialog() {
        return isDialog ? dialog : null;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
