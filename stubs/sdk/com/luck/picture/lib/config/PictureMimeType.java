/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, not available here), written for this project from its callers. No camera, cropping or compression: the chooser lists media files in the app's external Pictures dir. */
package com.luck.picture.lib.config;

/** 媒体类型：选择时用 ofAll/ofImage/ofVideo/ofAudio，LocalMedia.getPictureType() 为 "image/jpeg" 这类 mime */
public final class PictureMimeType {
    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** 图片 1，视频 2，音频 3 */
    public static int pictureToVideo(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) {
            return 2;
        }
        if (pictureType != null && pictureType.startsWith("audio")) {
            return 3;
        }
        return 1;
    }

    /** 按扩展名得到 mime，不认识的返回 null */
    public static String fromPath(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
                return "image/" + ext;
            case "mp4":
            case "3gp":
                return "video/" + ext;
            case "mp3":
            case "amr":
            case "m4a":
            case "wav":
                return "audio/" + ext;
            default:
                return null;
        }
    }
}
