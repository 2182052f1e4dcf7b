/*
 * Version data that Gson fills from the server reply and that is passed to the update dialog as a
 * Serializable intent extra. It has only getters, so values come in through Gson's field access.
 */
package com.telmerel.workportal.module.update;

import java.io.Serializable;

/**
 * 新版本信息
 */
public class Version implements Serializable {
    private int versionCode;
    private String versionName;
    private String updateContent;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
