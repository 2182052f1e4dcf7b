package com.telmerel.workportal.qrCode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.telmerel.workportal.R;
import com.zxing.activity.CaptureActivity;
import com.zxing.view.ViewfinderView;

/**
 * 为H5页面扫描二维码，扫到的文字以RESULT_QRCODE_STRING返回
 */
public class QRCActivity extends CaptureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrc);
        ButterKnife.bind(this);
        init(this, (SurfaceView) findViewById(R.id.svCameraScan), (ViewfinderView) findViewById(R.id.vfvCameraScan));
    }

    @Override
    public void handleDecode(Result result, Bitmap barcode) {
        super.handleDecode(result, barcode);
        setResult(RESULT_OK, new Intent().putExtra("RESULT_QRCODE_STRING", result.getText()));
        finish();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked(View view) {
        finish();
    }
}
