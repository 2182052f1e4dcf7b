/*
 * Reuses the ValidationDialog password prompt with a different subtitle. This works because the
 * parent constructor sets its default text first and this constructor then overwrites it.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.content.Context;
import android.support.annotation.NonNull;

import com.telmerel.workportal.R;

/**
 * 关闭手势密码前的登录密码验证弹框
 */
public class ValidationGestureDialog extends ValidationDialog {

    public ValidationGestureDialog(@NonNull Context context) {
        super(context);
        subtitleTv.setText(R.string.mc_close_gesture_hint);
    }
}
