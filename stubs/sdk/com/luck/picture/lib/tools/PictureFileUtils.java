/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, not available here), written for this project from its callers. No camera, cropping or compression: the chooser lists media files in the app's external Pictures dir. */
package com.luck.picture.lib.tools;

import android.content.Context;

public class PictureFileUtils {
    /** 清除选择器的缓存：这里不压缩、不裁剪，没有缓存文件 */
    public static void deleteCacheDirFile(Context context) {
    }
}
