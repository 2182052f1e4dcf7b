/*
 * Opens the Umeng share panel, limited to WeChat, WeChat Moments and QQ, for either a web link or
 * a bitmap, and picks a localized ticket share title by service type. The Activity given to the
 * constructor is kept and used both to build each ShareAction and to read string resources, so it
 * must still be alive when these methods run.
 */
package com.telmerel.workportal.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.telmerel.workportal.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享：打开分享面板（微信、朋友圈、QQ）分享网页或图片
 */
public class ShareUtils {
    private Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * 分享网页，thumb为缩略图，listener可为空
     */
    public void shareWeb(String title, String description, String url, UMImage thumb, UMShareListener listener) {
        // Title, thumbnail and description all go on the one UMWeb that becomes the panel's media,
        // and the listener is handed straight to setCallback.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(description);
        new ShareAction(activity)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(listener)
                .open();
    }

    /**
     * 分享图片，图片本身作缩略图
     */
    public void shareImage(Bitmap bitmap, UMShareListener listener) {
        UMImage image = new UMImage(activity, bitmap);
        // The same bitmap is wrapped twice, once as the shared image and once as its thumbnail.
        image.setThumb(new UMImage(activity, bitmap));
        new ShareAction(activity)
                .withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .setCallback(listener)
                .open();
    }

    /**
     * 工单分享的标题，按服务类型：it、wy（物业）、hr，其它为通用标题
     */
    public String getShareTitle(String serviceType) {
        // Switching on a String throws NullPointerException for null; any unmatched value, such as
        // an empty string, gets the general service title.
        switch (serviceType) {
            case "it":
                return activity.getString(R.string.share_title_it);
            case "wy":
                return activity.getString(R.string.share_title_wy);
            case "hr":
                return activity.getString(R.string.share_title_hr);
            default:
                return activity.getString(R.string.share_title_service);
        }
    }
}
