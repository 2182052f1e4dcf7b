/* Stand-in for the Umeng share SDK (com.umeng.socialize, not available here), written for this
 * project. There is no share service (WeChat/QQ) here: open() and share() share nothing and
 * report that through the listener's onError. lastShared keeps the media last handed to open()/share(). */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** 最近一次 open()/share() 的内容(UMWeb 或 UMImage) */
    public static Object lastShared;
    private Object media;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /** 分享面板：本环境没有分享服务 */
    public void open() {
        fail(displayList.length > 0 ? displayList[0] : null);
    }

    /** 直接分享到 setPlatform 的平台：本环境没有分享服务 */
    public void share() {
        fail(platform);
    }

    private void fail(SHARE_MEDIA p) {
        lastShared = media;
        if (callback != null) callback.onError(p, new UnsupportedOperationException("share service not available"));
    }
}
