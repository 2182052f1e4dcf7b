/*
 * Pairs the runtime JSON config with the Settings object. isTranslationEnable reads straight
 * through to that object, so it needs a non-null Settings.
 */
package com.telmerel.workportal.module.robot.config;

import org.json.JSONObject;

/**
 * 一次生效的AIUI配置：运行时的json配置和生成它的用户设置
 */
public class AIUIConfig {
    private JSONObject mRuntimeConfig;
    private Settings mSettings;

    public AIUIConfig(JSONObject runtimeConfig, Settings settings) {
        mRuntimeConfig = runtimeConfig;
        mSettings = settings;
    }

    public JSONObject runtimeConfig() {
        return mRuntimeConfig;
    }

    public boolean isTranslationEnable() {
        return mSettings.translation;
    }
}
