/*
 * Sends the generic BADGE_COUNT_UPDATE broadcast naming this app's launch activity, so that any
 * launcher listening for it can show the count.
 */
package com.telmerel.workportal.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标：发出通用的 BADGE_COUNT_UPDATE 广播(支持它的桌面会显示未读数)
 */
public class BadgerUtil {

    public static void addBadger(Context context, int count) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // Without a launch intent or component there is no class name to put in the broadcast, so
        // nothing is sent.
        if (component == null) return;
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        // Negative counts are clamped to 0, e.g. -3 is sent as 0.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", component.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        context.sendBroadcast(intent);
    }
}
