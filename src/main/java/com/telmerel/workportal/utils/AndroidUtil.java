package com.telmerel.workportal.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.WindowManager;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.ConfirmDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用的系统相关操作：网络、版本、设备信息、屏幕、通知、震动、权限提示等
 */
public class AndroidUtil {

    private static final String CHANNEL_ID = "workportal_message";
    private static final long CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    // 通过 ActivityLifecycleCallbacks 记录的界面状态
    /** 已登记生命周期回调的 Application（每个 Application 登记一次） */
    private static Application tracking;
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static final List<String> createdActivities = new ArrayList<>();
    private static int startedCount;

    private final Context context;
    private final SharePreferenceUtil spUtil;

    private AndroidUtil(Context context, SharePreferenceUtil spUtil) {
        this.context = context;
        this.spUtil = spUtil;
        track(context);
    }

    public static AndroidUtil init(Context context) {
        return new AndroidUtil(context, new SharePreferenceUtil(context));
    }

    public static AndroidUtil init(Context context, SharePreferenceUtil spUtil, MainApp mainApp) {
        return new AndroidUtil(context, spUtil);
    }

    /** 第一次调用时开始跟踪界面的创建、前后台和栈顶 */
    private static synchronized void track(Context context) {
        if (context instanceof Activity) {
            Activity a = (Activity) context;
            if (!createdActivities.contains(a.getClass().getName())) createdActivities.add(a.getClass().getName());
            if (topActivity.get() == null) topActivity = new WeakReference<>(a);
        }
        if (tracking == context.getApplicationContext()) return;
        tracking = (Application) context.getApplicationContext();
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                createdActivities.add(activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount = Math.max(0, startedCount - 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                createdActivities.remove(activity.getClass().getName());
            }
        });
    }

    /** 是否有可用网络 */
    public boolean hasInternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** 读取 application 的 meta-data，如 UMENG_CHANNEL */
    public String getAppMetaData(String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null || ai.metaData.get(key) == null ? "" : String.valueOf(ai.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getApkVersionName() {
        PackageInfo pi = packageInfo();
        return pi == null || pi.versionName == null ? "" : pi.versionName;
    }

    public int getApkVersionCode() {
        PackageInfo pi = packageInfo();
        return pi == null ? 0 : pi.versionCode;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 设备号；系统不给时用 ANDROID_ID */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (!StringUtils.isEmpty(id)) return id;
        } catch (Exception ignored) {
        }
        return getAndroidId();
    }

    /** 建好录音、视频、拍照目录，全部可用时返回 true */
    public boolean checkStoragePathAndSetBaseApp() {
        return new File(spUtil.getAudioPath()).isDirectory()
                && new File(spUtil.getVideoPath()).isDirectory()
                && new File(spUtil.getCameraTempPath()).isDirectory();
    }

    /** 权限缺失提示框，"设置"打开 intent(系统设置页) */
    public static void showPermissionsDialog(Context context, String message, Intent intent) {
        ConfirmDialog dialog = ConfirmDialog.createDialog(context);
        dialog.setCancelable(false);
        dialog.setDialogTitle(context.getString(R.string.prompt));
        dialog.setDialogMessage(message);
        dialog.setOnButton1ClickListener(context.getString(R.string.cancel), null, (view, d) -> d.cancel());
        dialog.setOnButton2ClickListener(context.getString(R.string.stting), null, (view, d) -> {
            d.cancel();
            context.startActivity(intent);
        });
        dialog.show();
    }

    /** 摄像头能否打开 */
    @SuppressWarnings("deprecation")
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) camera.release();
        }
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static Point getScreenSize(Context context) {
        Point p = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(p);
        return p;
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    /** 栈顶(最后显示的)界面的类名，没有时为 "" */
    public static String getTopActivity(Context context) {
        Activity a = topActivity.get();
        return a == null ? "" : a.getClass().getName();
    }

    /** 该界面是否已创建且未销毁 */
    public static boolean isActivityRunning(Context context, String className) {
        return createdActivities.contains(className);
    }

    /** 应用是否在后台(没有可见的界面) */
    public static boolean isBackground(Context context) {
        return startedCount == 0;
    }

    /** 防止快速重复：距上次通过超过1秒才返回 true */
    public static boolean isManyClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL) return false;
        lastClickTime = now;
        return true;
    }

    /** 发通知 */
    public static void showNotification(Context context, int id, String title, String content, PendingIntent intent) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.util_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        int icon = context.getApplicationInfo().icon;
        nm.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .build());
    }

    /** 震动 milliseconds 毫秒 */
    @SuppressLint("MissingPermission")
    public static void vSimple(Context context, long milliseconds) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) v.vibrate(milliseconds);
    }
}
