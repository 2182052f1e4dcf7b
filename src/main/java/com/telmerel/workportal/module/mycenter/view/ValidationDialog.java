/*
 * Shows a password prompt. Its cancel and confirm buttons, and any cancel of the dialog itself,
 * all forward to one ClickListenerInterface, and the caller reads et_dialog_one to check the
 * entry. setClicklistener must be called before the dialog can be used, because each handler calls
 * the listener directly. Neither button closes the dialog itself; the listener decides, through
 * dismissDialog.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.TextView;

import com.telmerel.workportal.R;

/**
 * 密码验证弹框：输入密码后由调用方在确定回调中校验
 */
public class ValidationDialog extends Dialog {
    /**
     * 密码输入框
     */
    public EditText et_dialog_one;
    /**
     * 副标题
     */
    protected TextView subtitleTv;
    private ClickListenerInterface clickListenerInterface;

    public ValidationDialog(@NonNull Context context) {
        // Uses the LodingDialog style.
        super(context, R.style.LodingDialog);
        setContentView(R.layout.password_validation_dialog);
        et_dialog_one = findViewById(R.id.et_dialog_one);
        subtitleTv = findViewById(R.id.dialog_subtitle_title);
        // Sets the default subtitle; subclasses replace it after calling this constructor.
        subtitleTv.setText(R.string.enter_pin);
        // The cancel and confirm buttons only notify the listener; the dialog stays open until
        // dismissDialog is called.
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(v -> clickListenerInterface.onCancleClick());
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(v -> clickListenerInterface.onConfirmClick());
        // 取消按钮之外的关闭方式(返回键、点外部)也按取消处理
        setOnCancelListener(dialog -> clickListenerInterface.onCancleClick());
    }

    /**
     * 设置点击事件接口
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        // Calling this while the dialog is already showing does nothing, so repeated calls are
        // harmless.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * 关闭弹框
     */
    public void dismissDialog() {
        // Closes only when the dialog is showing, so a second call is a no-op.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 按钮监听接口
     */
    public interface ClickListenerInterface {
        void onCancleClick();

        void onConfirmClick();
    }
}
