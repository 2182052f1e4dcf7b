/*
 * Resends an existing image message with a local file as its image through the RongIM client. One
 * shared eager instance is used, and the send result is only logged.
 */
package com.telmerel.workportal.module.im;

import android.net.Uri;
import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;

/**
 * 转发本地图片：以文件为原图发送图片消息
 */
public class BatchForwardHelper {
    private static final String TAG = "BatchForwardHelper";
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final BatchForwardHelper instance = new BatchForwardHelper();

    public static BatchForwardHelper getInstance() {
        return instance;
    }

    public void batchSendMessage(Message message, File file) {
        // The message content must be an ImageMessage, or this cast throws ClassCastException.
        ImageMessage imageMessage = (ImageMessage) message.getContent();
        // Points the image at the local file, changing the passed message's content object in
        // place.
        imageMessage.setLocalUri(Uri.fromFile(file));
        // The two null arguments are the push content and push data; only the success and error
        // callbacks do anything.
        RongIM.getInstance().sendImageMessage(message, null, null, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onProgress(Message message, int progress) {
            }

            @Override
            public void onSuccess(Message message) {
                // Logs the conversation target id of the message that was sent.
                Log.i(TAG, "转发成功 " + message.getTargetId());
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "转发失败 " + errorCode);
            }
        });
    }
}
