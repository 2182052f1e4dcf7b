/*
 * Adds a name-card button to the Rong IM chat extension panel that sends the logged-in user's
 * position titles as an image. On tap, onClick records the current conversation and renders the
 * position text into a bitmap through BitmapUtil. It then compresses and saves that bitmap, builds
 * and saves a thumbnail from the saved file, and sends both as one ImageMessage. The send callback
 * only logs its stages, so a failed send is not shown to the user.
 */
package com.telmerel.workportal.module.message.bean;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.LoginUser;
import com.telmerel.workportal.utils.BitmapUtil;
import com.telmerel.workportal.utils.StringUtils;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

public class NameCardPlugin implements IPluginModule {

    /**
     * Set from the extension on each click and passed straight to sendImageMessage.
     */
    Conversation.ConversationType conversationType;
    String                        targetId;

    /**
     * Reused holder for the lines drawn on the card; it is cleared on each click, so it holds
     * exactly one entry when drawn.
     */
    private List<String> jobsList = new ArrayList<>();
    @Override
    public Drawable obtainDrawable(Context context) {

        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_image_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "名片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();

        LoginUser loginUser = MainApp.getApp().getLoginUser();
        // The position name and English position name share one line, with a tab between them only
        // when the first is present. "A" and "B" give "A\tB", an empty first name gives just "B",
        // and both empty give an empty string.
        String positionSrc = StringUtils.isEmpty(loginUser.getPositionName()) ? "" : loginUser.getPositionName() + "\t";
        String enPositionName = StringUtils.isEmpty(loginUser.getEnPositionName()) ? "" : loginUser.getEnPositionName();
        jobsList.clear();
        jobsList.add(positionSrc + enPositionName);
        Bitmap sourceBitmap = BitmapUtil.getYCViewBitmap(currentFragment.getActivity(), jobsList);
        sourceBitmap = BitmapUtil.compressImage(sourceBitmap);
        // The same file names are used on every click. The thumbnail is read back from the saved
        // full-size path, so the full image has to be saved first.
        String localPath = BitmapUtil.saveBitmap(currentFragment.getContext(), sourceBitmap, "namecard.png");
        Uri localUri = Uri.parse("file://" + localPath);

        // 缩略图路径
        Bitmap thumBitmap = BitmapUtil.getThumb(localPath);
        String thumPath = BitmapUtil.saveBitmap(currentFragment.getContext(), thumBitmap, "namecard_thum.png");
        Uri thumUri = Uri.parse("file://" + thumPath);

        // -------------发送消息---------------------
        ImageMessage imgMsg = ImageMessage.obtain(thumUri, localUri, true); // 创建消息对象。
        // 发送图片消息
        RongIM.getInstance().sendImageMessage(conversationType, targetId, imgMsg, "1", "1", new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.i("NameCardPlugin", "onAttached");
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                Log.i("NameCardPlugin", "onError");
            }

            @Override
            public void onSuccess(Message message) {
                Log.i("NameCardPlugin", "message");
            }

            @Override
            public void onProgress(Message message, int progress) {
                Log.i("NameCardPlugin", "onProgress");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
