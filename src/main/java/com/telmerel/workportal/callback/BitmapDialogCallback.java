/*
 * Base OkGo callback for image downloads. onStart shows a LoadingDialog, convertResponse decodes
 * the body into a Bitmap, and onFinish dismisses the dialog, leaving subclasses to handle the
 * Bitmap in onSuccess.
 */
package com.telmerel.workportal.callback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.telmerel.workportal.widget.LoadingDialog;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载图片：请求期间显示加载框，响应体解码成 Bitmap
 */
public abstract class BitmapDialogCallback extends AbsCallback<Bitmap> {

    private final LoadingDialog dialog;

    public BitmapDialogCallback(Activity activity) {
        // The dialog is built once per callback, so reusing one callback for several requests
        // reuses the same dialog.
        dialog = LoadingDialog.createDialog(activity);
    }

    @Override
    public Bitmap convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        // 没有响应体或无法解码时为 null
        Bitmap bitmap = body == null ? null : BitmapFactory.decodeStream(body.byteStream());
        // Closing the response after decoding releases it; decodeStream has already read the
        // stream by then.
        response.close();
        return bitmap;
    }

    @Override
    public void onStart(Request<Bitmap, ? extends Request> request) {
        // The isShowing checks keep a repeated start from showing twice and a repeated finish from
        // dismissing twice.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
