/* Stand-in for the zxing capture module (com.zxing.*, not available here), written for this project from its callers. There is no camera here: no preview frames arrive, so nothing is decoded from the camera. */
package com.zxing.camera;

import android.view.SurfaceHolder;

import java.io.IOException;

/** 摄像头管理（单例）。这里没有摄像头：openDriver 总是失败，预览开关不做任何事。 */
public final class CameraManager {
    private static final CameraManager cameraManager = new CameraManager();

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("没有可用的摄像头");
    }

    public void closeDriver() {
    }

    /** 开始预览：没有打开的摄像头，所以没有画面 */
    public void startPreview() {
    }

    public void stopPreview() {
    }
}
