/* Stand-in for the Umeng share SDK (com.umeng.socialize, not available here), written for this
 * project. */
package com.umeng.socialize.bean;

public class SnsPlatform {
    public final SHARE_MEDIA mPlatform;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
    }
}
