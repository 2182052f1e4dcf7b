/*
 * Builds, without starting it, an Intent for this app's system details page, where the user can
 * grant permissions by hand.
 */
package com.telmerel.workportal.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到本应用的系统设置页，让用户手动开启权限
 */
public class ToSettingPermissions {

    private final Context context;

    public ToSettingPermissions(Context context) {
        this.context = context;
    }

    /** 返回打开应用详情(权限)页的 Intent */
    public Intent Initialize() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the Intent be started from a non-Activity Context as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
