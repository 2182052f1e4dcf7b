/*
 * Routes every toast through one cached static Toast: show cancels whatever is still up before
 * making the next, so rapid messages replace each other rather than queue. info and error differ
 * from normal only in using LENGTH_LONG, and log shows only when BuildConfig.LOG_DEBUG is true.
 */
package com.telmerel.workportal.utils;

import android.content.Context;
import android.widget.Toast;

import com.telmerel.workportal.BuildConfig;

/**
 * 吐司工具类：同一时间只显示一个吐司
 */
public class ToastUtil {

    private static Toast toast;

    /** 普通提示 */
    public static void normal(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /** 信息提示(显示稍久) */
    public static void info(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /** 错误提示 */
    public static void error(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /** 调试信息，只在 LOG_DEBUG 时显示 */
    public static void log(Context context, String msg) {
        if (BuildConfig.LOG_DEBUG) {
            show(context, msg, Toast.LENGTH_SHORT);
        }
    }

    /** 释放缓存的吐司(正在显示的不取消，界面关闭前的提示仍能看到) */
    public static void reset() {
        toast = null;
    }

    private static void show(Context context, String msg, int duration) {
        if (toast != null) toast.cancel();
        // The application Context keeps the static field from holding on to an Activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }
}
