/*
 * Row model for a conversation's image and short-video list. One class serves both media rows and
 * month header rows, which the title flag tells apart.
 */
package com.telmerel.workportal.module.im.bean;

import android.net.Uri;

/**
 * 会话中的图片和小视频；title 为 true 时是按月分组的标题行
 */
public class HistoryMessageBean {
    private String mName;
    /**
     * The local file location and the remote media location are kept as separate Uri values, and
     * either stays null until it is set.
     */
    private Uri mLocalPath;
    private Uri mMediaUrl;
    private long mSize;
    private int mDuration;
    private long sentTime;
    private String uId;
    /**
     * Defaults to false, so a row counts as a media row unless setTitle(true) is called.
     */
    private boolean title;

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmLocalPath(Uri mLocalPath) {
        this.mLocalPath = mLocalPath;
    }

    public Uri getmMediaUrl() {
        return mMediaUrl;
    }

    public void setmMediaUrl(Uri mMediaUrl) {
        this.mMediaUrl = mMediaUrl;
    }

    public void setmSize(long mSize) {
        this.mSize = mSize;
    }

    public int getmDuration() {
        return mDuration;
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }
}
