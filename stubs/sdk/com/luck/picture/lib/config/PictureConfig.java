/* Stand-in for PictureSelector 2.x (com.luck.picture.lib, not available here), written for this project from its callers. No camera, cropping or compression: the chooser lists media files in the app's external Pictures dir. */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
}
