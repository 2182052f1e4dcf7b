/* Stand-in for the Umeng share SDK (com.umeng.socialize, not available here), written for this
 * project. */
package com.umeng.socialize.bean;

/** 分享平台 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }
}
