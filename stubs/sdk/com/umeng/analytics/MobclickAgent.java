/*
 * Stand-in for Umeng analytics (MobclickAgent). The served SDK (com.umeng.umsdk:analytics 8.0.0 with
 * common 2.0.0) fails bytecode verification under Robolectric, and its statistics service can't be
 * reached here: page and event calls are only logged, nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }
}
