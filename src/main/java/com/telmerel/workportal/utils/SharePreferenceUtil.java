/*
 * Wraps one private SharedPreferences file with typed getters and setters, thin aliases for the
 * attendance WiFi, location and command JSON, Gson list storage, and media directory paths. Writes
 * use apply, so they reach disk asynchronously but later reads see them at once. Only the
 * application context is kept, so an instance never holds the Activity passed in.
 */
package com.telmerel.workportal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.File;
import java.util.List;

/**
 * SharedPreferences 的简单封装，另提供录音、视频、拍照的临时目录
 */
public class SharePreferenceUtil {

    private static final String SP_NAME = "workportal_sp";
    private static final String CURRENT_USER_NAME = "current_user_name";

    private final Context context;
    private final SharedPreferences sp;

    public SharePreferenceUtil(Context context) {
        this.context = context.getApplicationContext();
        sp = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** 当前登录用户名 */
    public String getCurrentUserName() {
        // Empty string, not null, when no user name has been saved.
        return sp.getString(CURRENT_USER_NAME, "");
    }

    public void setCurrentUserName(String userName) {
        setString(CURRENT_USER_NAME, userName);
    }

    /** 考勤WIFI列表(JSON) */
    public String getWIFIList(String key, String defValue) {
        return getString(key, defValue);
    }

    public void setWIFIList(String key, String value) {
        setString(key, value);
    }

    /** 考勤定位点列表(JSON) */
    public void setLocationsList(String key, String value) {
        setString(key, value);
    }

    /** 用户语音指令权限列表(JSON) */
    public String getUserCommandList(String key, String defValue) {
        return getString(key, defValue);
    }

    public void setUserCommandList(String key, String value) {
        setString(key, value);
    }

    /** 以JSON保存列表，null 清除 */
    public <T> void setDataList(String key, List<T> list) {
        if (list == null) {
            sp.edit().remove(key).apply();
        } else {
            // Serialized with a new Gson each call from the elements' runtime fields.
            setString(key, new Gson().toJson(list));
        }
    }

    /** 读取JSON列表，数字读出为 Double */
    @SuppressWarnings("unchecked")
    public <T> List<T> getDataList(String key) {
        String json = sp.getString(key, null);
        // With the raw List.class, Gson builds maps and plain values rather than T, so the cast is
        // unchecked; a saved list of beans reads back as a list of maps.
        return json == null ? null : (List<T>) new Gson().fromJson(json, List.class);
    }

    /** 录音文件目录(以 / 结尾) */
    public String getAudioPath() {
        return dir("audio");
    }

    /** 视频文件目录(以 / 结尾) */
    public String getVideoPath() {
        return dir("video");
    }

    /** 拍照临时目录(以 / 结尾) */
    public String getCameraTempPath() {
        return dir("camera");
    }

    private String dir(String name) {
        // External app storage can be null when unavailable, so the internal files directory is
        // the fallback; mkdirs runs on every call and its result is ignored.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly, e.g. dir + "a.amr".
        return dir.getAbsolutePath() + File.separator;
    }
}
