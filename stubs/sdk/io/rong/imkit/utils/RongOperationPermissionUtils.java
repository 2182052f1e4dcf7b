/* Stand-in for the RongCloud IM SDK 2.x (not available here), written for this project. */
package io.rong.imkit.utils;

import android.content.Context;

public class RongOperationPermissionUtils {
    /** SDK 在音视频通话中禁止操作媒体；替身没有通话，总是允许 */
    public static boolean isMediaOperationPermit(Context context) {
        return true;
    }
}
