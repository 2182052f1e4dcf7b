/* Stand-in for the zxing capture module (com.zxing.*, not available here), written for this project from its callers. There is no camera here: no preview frames arrive, so nothing is decoded from the camera. */
package com.zxing.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.zxing.camera.CameraManager;
import com.zxing.view.ViewfinderView;

import java.io.IOException;

/**
 * 扫码页基类：子类在 setContentView 后调用 init 交出预览用的 SurfaceView 和取景框，
 * 识别到的结果交给 handleDecode。识别一个结果后暂停扫描，直到 continuePreview。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    protected Activity context;
    private ViewfinderView viewfinderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void init(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
            CameraManager.get().startPreview();
        } catch (IOException e) {
            Log.w("CaptureActivity", "打开摄像头失败: " + e.getMessage());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraManager.get().closeDriver();
    }

    /** 识别成功：先暂停扫描，子类处理完后调用 continuePreview */
    public void handleDecode(Result result, Bitmap barcode) {
        pauseView();
    }

    /** 恢复预览并继续扫描 */
    public void continuePreview() {
        CameraManager.get().startPreview();
        resumeView();
    }

    public void pauseView() {
        CameraManager.get().stopPreview();
        viewfinderView.setScanning(false);
    }

    public void resumeView() {
        viewfinderView.setScanning(true);
    }
}
