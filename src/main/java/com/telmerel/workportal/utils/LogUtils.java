/*
 * Passes messages to logcat only when BuildConfig.LOG_DEBUG is set, and appends timestamped lines
 * to per-name files under files/log. logDir is static shared state, so log2File does nothing until
 * getBuilder has run.
 */
package com.telmerel.workportal.utils;

import android.content.Context;
import android.util.Log;

import com.telmerel.workportal.BuildConfig;

import java.io.File;
import java.io.FileWriter;

/**
 * 日志工具：LOG_DEBUG 时输出到 logcat；log2File 把记录追加到应用目录的 log 文件
 */
public class LogUtils {

    private static final String TAG = "LogUtils";
    private static File logDir;

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        // String.valueOf turns a null message into "null" instead of throwing.
        if (BuildConfig.LOG_DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        if (BuildConfig.LOG_DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, Object msg) {
        if (BuildConfig.LOG_DEBUG) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        if (BuildConfig.LOG_DEBUG) Log.e(tag, String.valueOf(msg));
    }

    /** 设定日志文件目录(应用的 files/log) */
    public static void getBuilder(Context context) {
        logDir = new File(context.getFilesDir(), "log");
        logDir.mkdirs();
    }

    /** 追加一行 "时间 title content" 到 log/&lt;fileName&gt;.log */
    public static void log2File(String title, String fileName, Object content) {
        if (logDir == null) return;
        try (FileWriter w = new FileWriter(new File(logDir, fileName + ".log"), true)) {
            // Title and content are joined with no separator, e.g. title "login:" and content 42
            // give "<time> login:42".
            w.write(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss") + " " + title + content + "\n");
        } catch (Exception e) {
            // Write failures go to logcat unconditionally, not gated by LOG_DEBUG.
            Log.e(TAG, "log2File", e);
        }
    }
}
