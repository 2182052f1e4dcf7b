/*
 * Mutable set of public fields with only Java's defaults (false, 0, null). Nothing here checks
 * them, so readers must handle null strings.
 */
package com.telmerel.workportal.module.robot.config;

/**
 * 用户的AIUI设置，由AIUIConfigCenter从SharedPreferences读出
 */
public class Settings {
    public boolean wakeup;
    public boolean translation;
    public String translationScene;
    public int bos;
    public int eos;
    public boolean debugLog;
    public boolean saveDebugLog;
    public String appid;
    public String key;
    public String scene;
    public boolean tts;
    public boolean saveAIUILog;
    public String accent;
}
