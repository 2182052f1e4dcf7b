/*
 * Shows or hides the soft keyboard through the InputMethodManager obtained from the given context.
 */
package com.telmerel.workportal.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class KeyBoardUtils {

    /** 显示软键盘(可在非主线程调用) */
    public static void showKeyBoard(Context context, View view) {
        // Posting runs focus and showSoftInput later on the view's UI thread, so the request is
        // made when the view can take focus.
        view.post(() -> {
            view.requestFocus();
            imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    public static void hideKeyBoard(Context context, View view) {
        // Hides the keyboard for the window that holds the view, found through its window token.
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
