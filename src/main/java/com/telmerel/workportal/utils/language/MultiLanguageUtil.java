/*
 * Keeps the chosen language ("zh" or "en") in SharedPreferences and applies it in two places:
 * setConfiguration updates the application's shared Resources, and attachBaseContext wraps each
 * Activity's base Context in a copy carrying the same Locale. init must run before getInstance,
 * which otherwise returns null. setLanguage saves and then applies the choice, but activities
 * already attached keep the Context built with the earlier one.
 */
package com.telmerel.workportal.utils.language;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.telmerel.workportal.utils.SharePreferenceUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.Locale;

/**
 * 多语言：保存选择的语言("zh" / "en")并设置到应用的 Configuration；未选择时跟随系统
 */
public class MultiLanguageUtil {

    private static final String KEY_LANGUAGE = "language_flag";
    private static MultiLanguageUtil instance;
    private final Context context;

    private MultiLanguageUtil(Context context) {
        // Holding the application Context keeps the singleton from retaining an Activity.
        this.context = context.getApplicationContext();
    }

    /** 在 Application.onCreate 中调用 */
    public static void init(Application application) {
        instance = new MultiLanguageUtil(application);
        instance.setConfiguration();
    }

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    /** 当前语言标识："en" 或 "zh" */
    public String getLanguageFlag(Context context) {
        // Reads preferences through the given Context, not the stored one.
        return flag(context);
    }

    /** 保存并应用所选语言 */
    public void setLanguage(String flag) {
        new SharePreferenceUtil(context).setString(KEY_LANGUAGE, flag);
        setConfiguration();
    }

    /** 把所选语言设置到应用的 Configuration */
    public void setConfiguration() {
        Locale locale = locale(context);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /** Activity.attachBaseContext 中使用：返回带所选语言的 Context */
    public static Context attachBaseContext(Context base) {
        Locale locale = locale(base);
        // 进程的默认语言也随所选语言
        Locale.setDefault(locale);
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    private static String flag(Context context) {
        String saved = new SharePreferenceUtil(context).getString(KEY_LANGUAGE, "");
        if (!StringUtils.isEmpty(saved)) return saved;
        // Without a saved choice, only an English default locale gives "en"; any other language,
        // French for example, falls back to "zh".
        return "en".equals(Locale.getDefault().getLanguage()) ? "en" : "zh";
    }

    private static Locale locale(Context context) {
        // Any saved flag other than "en" maps to Simplified Chinese.
        return "en".equals(flag(context)) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }
}
