/*
 * Bridges page JavaScript to native code. Each @JavascriptInterface method turns its Object
 * argument into text with String.valueOf. Most methods then post a MessageEvent on the default
 * EventBus, and whichever subscriber handles that event type does the work. The scan methods
 * instead start a scan screen through the Activity given to the constructor, using
 * startActivityForResult with request codes 100, 101 and 102, which come back in onActivityResult
 * so the result can be matched to the scan that started it.
 */
package com.telmerel.workportal.common;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.TitleBar;
import com.telmerel.workportal.qrCode.PropertyQRCActivity;
import com.telmerel.workportal.qrCode.QRCActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5页面调用的原生方法（DSBridge，命名空间""）。多数方法发出MessageEvent，由承载页面的界面处理；
 * 扫码方法打开扫码界面，结果在H5Activity.onActivityResult里回传给页面。
 */
public class JsApi {
    private Activity activity;

    public JsApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示或隐藏语音按钮，msg为true/false
     */
    @JavascriptInterface
    public void showVoiceButton(Object msg) {
        // Boolean.parseBoolean ignores case and returns false for anything but "true", so a null
        // argument, which String.valueOf turns into "null", hides the button.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.START_SMTZLU_VOCE_DIALOG, Boolean.parseBoolean(String.valueOf(msg))));
    }

    /**
     * 交班页面：是否显示语音按钮，msg为true/false
     */
    @JavascriptInterface
    public void isShiftExchange(Object msg) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.IS_SHIFTEXCHANGE, Boolean.parseBoolean(String.valueOf(msg))));
    }

    /**
     * 开始语音听写，结果通过recordResult回传页面
     */
    @JavascriptInterface
    public void startDictation(Object msg) {
        // The argument is ignored, and the event carries no data.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.START_VOICE_INPUT));
    }

    @JavascriptInterface
    public void stopDictation(Object msg) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.ENG_VOICE_INPUT));
    }

    /**
     * 文字通过append回传给页面
     */
    @JavascriptInterface
    public void appendText(Object msg) {
        // The text is passed on as a String, so a null argument arrives as "null".
        EventBus.getDefault().post(new MessageEvent(MessageEvent.OVER_SMTZLU_VOCE_DIALOG, String.valueOf(msg)));
    }

    @JavascriptInterface
    public void setHeaderTitle(Object msg) {
        // Like every method here, this runs on the WebView's bridge thread rather than the main
        // thread, so a subscriber that changes views has to deliver on the main thread.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.SET_TITLE, String.valueOf(msg)));
    }

    /**
     * msg为TitleBar的json：showTitleBar、showBack、showClose、showTuCao、title
     */
    @JavascriptInterface
    public void setTitleBar(Object msg) {
        // Gson maps JSON keys onto TitleBar fields by name and skips keys it does not know.
        TitleBar titleBar = new Gson().fromJson(String.valueOf(msg), TitleBar.class);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.TITLE_BAR, titleBar));
    }

    /**
     * 查看大图，msg为{"position":0,"imageData":[{"url":"","text":""}]}
     */
    @JavascriptInterface
    public void showImages(Object msg) {
        // Parsed by field name into ImageData and ImageDataBean, so the keys must be position,
        // imageData, url and text.
        ImageData imageData = new Gson().fromJson(String.valueOf(msg), ImageData.class);
        EventBus.getDefault().post(new MessageEvent(MessageEvent.IMAGE_VIEW, imageData));
    }

    /**
     * 页面内容高度（dp）
     */
    @JavascriptInterface
    public void setWebViewHeight(Object msg) {
        // The height is passed on as a raw string, and converting it is left to the subscriber.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.WEBVIEW_HEIGHT, String.valueOf(msg)));
    }

    @JavascriptInterface
    public void reload(Object msg) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.WEBVIEW_REFRESH));
    }

    /**
     * 选择并上传附件，msg为{"remainMaxLength":"9","isWy":"it"}
     */
    @JavascriptInterface
    public void uploadFile(Object msg) {
        // The JSON is passed on unparsed, so the subscriber reads remainMaxLength and isWy itself.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.UPLOAD_IMG, String.valueOf(msg)));
    }

    /**
     * 同步群未读消息数，msg为群id
     */
    @JavascriptInterface
    public void syncUnread(Object msg) {
        EventBus.getDefault().post(new MessageEvent(MessageEvent.SYNC_MESSAGE_NO, String.valueOf(msg)));
    }

    /**
     * 扫员工二维码，回传getuserinfo
     */
    @JavascriptInterface
    public void scanUserQRCode(Object msg) {
        // Uses the same scanner as scanQRCode; only request code 100, versus 101 there, tells the
        // result handler which page callback to answer.
        activity.startActivityForResult(new Intent(activity, QRCActivity.class), 100);
    }

    /**
     * 扫二维码，回传resultQRCode
     */
    @JavascriptInterface
    public void scanQRCode(Object msg) {
        activity.startActivityForResult(new Intent(activity, QRCActivity.class), 101);
    }

    /**
     * 资产扫码，msg为{"asset_type":2,"asset_site":"","asset_site_json":"","UseMemberCode":"","UseUnitCode":""}，
     * 关闭后回调scanCodeCallback
     */
    @JavascriptInterface
    public void scanAsset(Object msg) {
        try {
            JSONObject params = new JSONObject(String.valueOf(msg));
            Intent intent = new Intent(activity, PropertyQRCActivity.class);
            // optInt falls back to 1 when asset_type is missing or not numeric, so {} gives 1.
            intent.putExtra(PropertyQRCActivity.ASSET_TYPE, params.optInt(PropertyQRCActivity.ASSET_TYPE, 1));
            // optString returns an empty string for a missing key, so each of these extras is
            // non-null.
            intent.putExtra(PropertyQRCActivity.ASSET_SITE, params.optString(PropertyQRCActivity.ASSET_SITE));
            intent.putExtra(PropertyQRCActivity.ASSET_SITE_JSON, params.optString(PropertyQRCActivity.ASSET_SITE_JSON));
            intent.putExtra(PropertyQRCActivity.ASSET_USER_MEMBER_CODE, params.optString(PropertyQRCActivity.ASSET_USER_MEMBER_CODE));
            intent.putExtra(PropertyQRCActivity.ASSET_USER_UNIT_CODE, params.optString(PropertyQRCActivity.ASSET_USER_UNIT_CODE));
            activity.startActivityForResult(intent, 102);
        } catch (JSONException e) {
            // Malformed JSON, including a null argument that becomes "null", is only logged, and
            // no scan starts.
            e.printStackTrace();
        }
    }
}
