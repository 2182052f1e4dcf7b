/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, not available here), written for this project from its callers. No camera, cropping or compression: the chooser lists media files in the app's external Pictures dir. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** 选中的媒体。没有压缩和裁剪：压缩路径就是原图路径，裁剪路径为空。 */
public class LocalMedia implements Serializable {
    private final String path;
    private final long duration;
    private final String pictureType;

    public LocalMedia(String path, long duration, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    /**
     * This returns the original path; the library has a compress path only after compressing.
     */
    public String getCompressPath() {
        return path;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getCutPath() {
        return null;
    }

    public boolean isCut() {
        return false;
    }

    public long getDuration() {
        return duration;
    }

    public String getPictureType() {
        return pictureType;
    }
}
