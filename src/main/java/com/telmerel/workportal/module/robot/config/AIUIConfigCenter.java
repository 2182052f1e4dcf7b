/*
 * Builds the AIUI SDK configuration by loading a JSON file from assets once and overlaying user
 * choices read from the default SharedPreferences. getInstance lazily creates a single instance.
 * Its constructor loads the JSON and then runs updateConfigIfNeed. That method reads the
 * preferences into a Settings object, writes them into the shared JSON, sets the SDK's network log
 * level and posts the result to a LiveData. config() saves new appid, key and scene values, then
 * reruns the same update so observers receive the new configuration.
 */
package com.telmerel.workportal.module.robot.config;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.iflytek.aiui.AIUISetting;
import com.telmerel.workportal.module.robot.manager.Storage;

import org.json.JSONException;
import org.json.JSONObject;

public class AIUIConfigCenter {
    /**
     * postValue delivers values on the main thread, so observers may see an update after the call
     * that caused it has returned.
     */
    private MutableLiveData<AIUIConfig> mLiveAIUIConfig = new MutableLiveData<>();
    private Settings mSetting;
    private Context mContext;
    private Storage mStorage;
    private SharedPreferences mDefaultSharePreference;
    /**
     * A single JSON object that every update changes in place; each posted AIUIConfig is built
     * from this same object.
     */
    private JSONObject mAIUIConfig;
    private static final String ASSETS_CONFIG_PATH = "cfg/aiui_phone.cfg";
    /**
     * The first Context passed to getInstance is kept for the lifetime of the instance, and later
     * calls ignore their argument.
     */
    public static AIUIConfigCenter aiuiConfigCenter;

    //获取json格式的开发者总配置
    private JSONObject retrieveAIUIConfig() {
        String aiuiConfigStr = mStorage.readAssetFile(ASSETS_CONFIG_PATH);
        JSONObject developerConfigJson = null;
        // If the asset text is not valid JSON, the stack trace is printed and null is returned.
        try {
            developerConfigJson = new JSONObject(aiuiConfigStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return developerConfigJson;
    }

    private AIUIConfigCenter(Context context) {
        mContext = context;
        mStorage = new Storage(context);
        mDefaultSharePreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        // Must run before updateConfigIfNeed, because that method reads defaults from this object
        // and writes into it.
        mAIUIConfig =retrieveAIUIConfig();
        updateConfigIfNeed();
    }

    public static AIUIConfigCenter getInstance(Context context) {
        if (aiuiConfigCenter == null) {
            aiuiConfigCenter = new AIUIConfigCenter(context);
        }
        return aiuiConfigCenter;
    }

    public LiveData<AIUIConfig> getConfig() {
        return mLiveAIUIConfig;
    }

    public void updateConfigIfNeed() {
        Settings setting = retrieveSettingsFromShare();
        // This is a reference comparison, and retrieveSettingsFromShare always builds a new
        // Settings, so this branch runs on every call.
        if (setting != mSetting) {
            mSetting = setting;
            if (mSetting.saveAIUILog)
                AIUISetting.setNetLogLevel(AIUISetting.LogLevel.info);
            else
                AIUISetting.setNetLogLevel(AIUISetting.LogLevel.none);
            try {
                // optJSONObject returns null for an absent section, so the login, global, log,
                // speech, vad and tts sections must exist in the asset file.
                mAIUIConfig.optJSONObject("login").put("appid", setting.appid);
                mAIUIConfig.optJSONObject("login").put("key", setting.key);
                mAIUIConfig.optJSONObject("global").put("scene", setting.scene);
                mAIUIConfig.optJSONObject("log").put("debug_log", setting.debugLog ? "1" : "0");
                mAIUIConfig.optJSONObject("log").put("save_datalog", setting.saveDebugLog ? "1" : "0");
                //是否常驻唤醒
                if (setting.wakeup) {
                    // In wake-word mode the end-of-speech value comes from the stored eos setting
                    // (default "1000"). An ivw section is added only when the file lacks one, so a
                    // file-supplied ivw section is kept.
                    mAIUIConfig.optJSONObject("speech").put("wakeup_mode", "ivw");
                    mAIUIConfig.optJSONObject("vad").put("vad_eos", String.valueOf(setting.eos));
                    if (!mAIUIConfig.has("ivw")) {
                        JSONObject ivwJSON = new JSONObject();
                        ivwJSON.put("res_path", "ivw/ivw.jet");
                        ivwJSON.put("res_type", "assets");
                        ivwJSON.put("ivw_threshold", "0:2000");
                        mAIUIConfig.put("ivw", ivwJSON);
                    }
                } else {
                    // Without wake-up, vad_eos is fixed at "60000" whatever eos value is stored.
                    mAIUIConfig.optJSONObject("speech").put("wakeup_mode", "off");
                    mAIUIConfig.optJSONObject("vad").put("vad_eos", "60000");
                }
                //当 sdk自己播放TTS 时
                mAIUIConfig.optJSONObject("tts").put("play_mode", setting.tts ? "sdk" : "user");
                //修改mLiveAIUIConfig的值
                mLiveAIUIConfig.postValue(new AIUIConfig(mAIUIConfig, setting));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void config(String appid, String key, String scene) {
        // commit() writes synchronously before updateConfigIfNeed rereads the preferences.
        SharedPreferences.Editor editor = mDefaultSharePreference.edit();
        editor.putString("appid", appid);
        editor.putString("key", key);
        editor.putString("scene", scene);
        editor.commit();
        updateConfigIfNeed();
    }

    private Settings retrieveSettingsFromShare() {
        Settings settings = new Settings();
        // appid and scene fall back to the asset file's values, so stored preferences override the
        // file only when present.
        String defaultAppid = mAIUIConfig.optJSONObject("login").optString("appid", "");
        String defaultScene = mAIUIConfig.optJSONObject("global").optString("scene", "");
        //判断用户是否选择了常驻唤醒功能
        settings.wakeup = mDefaultSharePreference.getBoolean("aiui_wakeup", false);
        settings.translation = mDefaultSharePreference.getBoolean("aiui_translation", false);
        settings.translationScene = mDefaultSharePreference.getString("trans_scene", "trans");

        // bos and eos are stored as strings; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException, which is not caught here.
        settings.bos = Integer.valueOf(mDefaultSharePreference.getString("aiui_bos", "5000"));
        settings.eos = Integer.valueOf(mDefaultSharePreference.getString("aiui_eos", "1000"));
        settings.debugLog = mDefaultSharePreference.getBoolean("aiui_debug_log", true);
        settings.saveDebugLog = mDefaultSharePreference.getBoolean("aiui_save_datalog", false);
        settings.appid = mDefaultSharePreference.getString("appid", defaultAppid);
        // Unlike appid and scene, key has no fallback from the file; an unset key becomes an empty
        // string written into the login section.
        settings.key = mDefaultSharePreference.getString("key", "");
        settings.scene = mDefaultSharePreference.getString("scene", defaultScene);
        settings.tts = mDefaultSharePreference.getBoolean("aiui_tts", true);
        settings.saveAIUILog = mDefaultSharePreference.getBoolean("aiui_log", false);
        settings.accent = mDefaultSharePreference.getString("aiui_accent", "mandarin");
        return settings;
    }

    /**
     * Returns the same preferences instance used here, so a caller can edit values and then call
     * updateConfigIfNeed to apply them.
     */
    public SharedPreferences getAIUISharedPreferences() {
        return mDefaultSharePreference;
    }
}
