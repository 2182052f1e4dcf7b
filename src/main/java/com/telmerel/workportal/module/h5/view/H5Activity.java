/*
 * Hosts a web page in a full-screen activity whose WebView is set up by H5Presenter, and joins
 * that page to native features. The native title bar, share button and right button are set up
 * from fields filled in by BaseH5Activity. EventBus messages and the results of launched
 * activities are turned into JavaScript handler calls through mWebView.callHandler. File-chooser
 * results are passed back through the one-shot upload callbacks that the base class holds. The
 * activity registers with EventBus at creation and unregisters at destruction, and then it tears
 * the WebView down.
 */
package com.telmerel.workportal.module.h5.view;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import com.umeng.socialize.media.UMImage;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseH5Activity;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.bean.TitleBar;
import com.telmerel.workportal.common.JsApi;
import com.telmerel.workportal.module.h5.presenter.H5Presenter;
import com.telmerel.workportal.module.robot.view.LeaveApplyActivity;
import com.telmerel.workportal.module.robot.view.RobotView;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.BitmapFileSetting;
import com.telmerel.workportal.utils.FileUriUtils;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.ShareUtils;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.utils.ToastUtil;
import com.telmerel.workportal.utils.language.MultiLanguageUtil;
import com.telmerel.workportal.widget.AndroidBug5497Workaround;
import com.telmerel.workportal.widget.SlowlyProgressBar;
import com.telmerel.workportal.widget.floatball.runner.OnceRunnable;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class H5Activity extends BaseH5Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroy; onMessageEvent only receives
        // events while the activity is registered.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Read before super.onCreate so the flag already has its value when the base class's
            // creation code runs; a missing extra means the float ball is shown.
            isShowFloatball = intent.getBooleanExtra(H5_IS_SHOW_FLOATBALL, true);
        }
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected int getH5LayoutId() {
        return R.layout.h5_activity;
    }

    @Override
    protected void initTitleBar() {
        if (MainApp.getApp().getLoginUser().getIsBCIS()) {
            test_bg.setBackgroundResource(R.mipmap.bcis_test_bg);
        } else {
            test_bg.setBackgroundResource(R.mipmap.sy);
        }
        if (MultiLanguageUtil.getInstance().getLanguageFlag(this).equals("en")) {
            test_bg.setBackgroundResource(R.mipmap.bcis_test_bg);
        } else {
            test_bg.setBackgroundResource(R.mipmap.sy);
        }

        // An empty title hides the whole native header, so the close button is only reachable when
        // a title was supplied.
        if (!StringUtils.isEmpty(title)) {
            head.setVisibility(View.VISIBLE);
            title_tv.setText(title);
            close_iv.setOnClickListener((view) -> finish());
        } else {
            head.setVisibility(View.GONE);
        }

        if (isShowShareBut) {
            share_img.setVisibility(View.VISIBLE);
            rightBtnIts.setVisibility(View.GONE);
            share_img.setOnClickListener(view -> {
                // The share link is built from the last three '/' segments of the page URL; for a
                // URL ending in "p/q/r", the title comes from "p" and the fixed share prefix is
                // followed by "p/q/r". URLs that split into three pieces or fewer produce no
                // share.
                if (!StringUtils.isEmpty(url)) {
                    String[] split = url.split("/");
                    if (split.length > 3) {
                        try {
                            runOnUiThread(new OnceRunnable() {
                                @Override
                                public void onRun() {
                                    UMImage image = new UMImage(H5Activity.this, R.mipmap.share_icon);
                                    new ShareUtils(H5Activity.this).shareWeb(new ShareUtils(H5Activity.this).getShareTitle(split[split.length - 3]), description, "http://h5portal.example/#/dispatching/share/" + split[split.length - 3] + "/" + split[split.length - 2] + "/" + split[split.length - 1], image, null);
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.normal(this, getResources().getString(R.string.share_error));
                        }
                    }
                }
            });
        } else {
            share_img.setVisibility(View.GONE);
            rightBtnIts.setVisibility(View.VISIBLE);
        }


        // A non-empty right-button text replaces the icon button, and the click only acts on pages
        // whose URL contains "HolidayQuery"; on any other page it does nothing.
        if (!StringUtils.isEmpty(right_button_text)) {
            right_btn.setText(right_button_text);
            rightBtnIts.setVisibility(View.GONE);
            // An empty org flag or "YCGROUP" opens the native leave form; every other org opens a
            // new H5Activity on the leave-type web page instead.
            if (StringUtils.isEmpty(MainApp.getApp().getLoginUser().getStaffBusinessOrgFlag())
                    || MainApp.getApp().getLoginUser().getStaffBusinessOrgFlag().equals("YCGROUP")) {
                right_btn.setOnClickListener(v -> {
                    if (url.contains("HolidayQuery")) {
                        startActivity(new Intent(MainApp.getApp(), LeaveApplyActivity.class));
                    }
                });
            } else {
                right_btn.setOnClickListener(v -> {
                    if (url.contains("HolidayQuery")) {
                        Intent intent = new Intent(this, H5Activity.class);
                        intent.putExtra(H5_TITLE, AndroidUtil.getString(context, R.string.ask_for_leave));
                        intent.putExtra(H5_URL, "http://h5portal.example/#/selectLeaveType");
                        startActivity(intent);
                    }
                });
            }

        }
    }

    @Override
    protected void initWebView() {
        // The order matters: the presenter needs the progress bar and loading view it is handed,
        // and the JS object is registered under the empty namespace before loadUrl so the first
        // page load can already call it.
        slowlyProgressBar = new SlowlyProgressBar((ProgressBar) findViewById(R.id.ProgressBar));
        robotView = new RobotView(this);
        viewUtil = LoadViewUtil.init(getWindow().getDecorView(), context);
        h5Presenter = new H5Presenter(this, mWebView, viewUtil, slowlyProgressBar);
        h5Presenter.initWebView(url);
        initVoiceEvent(robotView, voice_btn);
        mWebView.addJavascriptObject(new JsApi(this), "");
        mWebView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When is_refresh is set, the page is reloaded on every return to the foreground,
        // including the first onResume after creation.
        if (is_refresh) {
            if (mWebView != null) {
                mWebView.reload();
            }
        }
        // On the admin index page, the page's "sendEvent" handler is called with no arguments each
        // time the activity resumes.
        if (!StringUtils.isEmpty(url) && url.contains("#/admin/index"))
            mWebView.callHandler("sendEvent", new String[0]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {
            case MessageEvent.START_SMTZLU_VOCE_DIALOG: // 在主页输入中
                // isShow and the voice button's visibility are kept in step from the same boolean
                // payload; IS_SHIFTEXCHANGE below does the same thing.
                isShow = (boolean) messageEvent.data;
                voice_btn.setVisibility((boolean) messageEvent.data ? View.VISIBLE : View.GONE);
                break;
            case MessageEvent.OVER_SMTZLU_VOCE_DIALOG:
                mWebView.callHandler("append", new String[]{(String) messageEvent.data});
                break;
            case MessageEvent.IS_SHIFTEXCHANGE:
                isShow = (boolean) messageEvent.data;
                voice_btn.setVisibility((!(boolean) messageEvent.data) ? View.GONE : View.VISIBLE);
                break;
            case MessageEvent.IMAGE_VIEW: // 查看图片
                ImageData imageData = (ImageData) messageEvent.data;
                showImageViewer(imageData);
                break;
            case MessageEvent.SET_TITLE: // 设置title
                head.setVisibility(View.VISIBLE);
                title_tv.setText((String) messageEvent.data);
                close_iv.setOnClickListener((view -> finish()));
                break;
            case MessageEvent.START_VOICE_INPUT:
                robotPresenter.startSpeak();
                break;
            case MessageEvent.ENG_VOICE_INPUT:
                robotPresenter.endSpeak();
                break;
            case MessageEvent.OVER_VOICE_INPUT:
                mWebView.callHandler("recordResult", new String[]{(String) messageEvent.data});
                break;
            case MessageEvent.WEBVIEW_REFRESH:
                mWebView.reload();
                break;
            case MessageEvent.TITLE_BAR: // 显示原生标题栏
                TitleBar titleBar = (TitleBar) messageEvent.data;
                // Only turns the back and close buttons on; false flags leave them in whatever
                // state they already had. The header text is the intent's title, not a value from
                // the event.
                if (titleBar.isShowTitleBar()) {
                    head.setVisibility(View.VISIBLE);
                    title_tv.setText(title);
                    if (titleBar.isShowBack()) {
                        backIv.setVisibility(View.VISIBLE);
                        backIv.setOnClickListener(v -> mWebView.goBack());
                    }
                    if (titleBar.isShowClose()) {
                        close_iv.setVisibility(View.VISIBLE);
                        close_iv.setOnClickListener((view -> finish()));
                    }
                }
                break;
            case MessageEvent.SYNC_MESSAGE_NO:
                String groupId = (String) messageEvent.data;
                mWebView.callHandler("syncUnReadMessage", new String[]{groupId});
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 expects a JSON string; optInt gives 0 when "rid" is missing, so the page
        // then receives "0". Malformed JSON is only logged, and the page gets no call.
        if (resultCode == RESULT_OK && requestCode == 100) { // 二维码比对员工接口回调
            if (data != null) {
                String result = data.getStringExtra("RESULT_QRCODE_STRING");

                if (result != null && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject object = new JSONObject(result);
                        int rid = object.optInt("rid");
                        mWebView.callHandler("getuserinfo", new String[]{String.valueOf(rid)});
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 101) {
            // 二维码
            if (data != null) {
                String result = data.getStringExtra("RESULT_QRCODE_STRING");
                if (result != null && !TextUtils.isEmpty(result)) {
                    try {
                        mWebView.callHandler("resultQRCode", new String[]{result});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } else if (requestCode == 102) {
            // 二维码
            try {
                mWebView.callHandler("scanCodeCallback", new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This check is separate from the QR branches above; the file-chooser codes (1 and 2) come
        // from IH5View and do not overlap with 100 to 102.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // Cancelled gives null; success with no returned Uri falls back to cameraUri, which is
            // the case where a photo was captured.
            Uri result = resultCode != RESULT_OK ? null
                    : data == null || data.getData() == null ? cameraUri : data.getData();
            mUploadMessage.onReceiveValue(result);
            // The callback is cleared after one use, so a second result for the same request code
            // returns early above.
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5)
                return;
            Uri[] results = null;
            if (mUploadMessageForAndroid5 != null) {
                // No data at all means a camera capture: if it succeeded, the result is the single
                // rotated cameraUri; if it was cancelled, null is passed, which ends the chooser.
                if (data == null || (data.getDataString() == null && data.getClipData() == null)) {
                    if (resultCode == RESULT_OK) {
                        results = new Uri[]{rotatePicture(cameraUri)};
                    } else {
                        results = null;
                    }
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = rotatePicture(item.getUri());
                        }
                    }
                    // When both a data string and clip data are present, the single data-string
                    // Uri replaces the multi-select array.
                    if (dataString != null) {
                        results = new Uri[]{rotatePicture(Uri.parse(dataString))};
                    }
                }
                mUploadMessageForAndroid5.onReceiveValue(results);
                mUploadMessageForAndroid5 = null;
            }
        }
    }

    /**
     * Resolves the Uri to a file path and passes it through BitmapFileSetting; any exception is
     * logged and null is returned, so entries in the chooser result array can be null.
     */
    private Uri rotatePicture(Uri uri) {
        Uri data = null;
        try {
            String path;
            File file;
            path = FileUriUtils.getFilePathByUri(H5Activity.this, uri);
            file = BitmapFileSetting.samsungPhoneSetting(path);
            data = Uri.parse(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    public static void openWebView(Context context, String url, String title, String right_button) {
        Intent intent = new Intent(context, H5Activity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as the
        // application context. Only the title, URL and right-button extras are set, so the share
        // and refresh flags keep their defaults.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(H5_TITLE, title);
        intent.putExtra(H5_URL, url);
        intent.putExtra(H5_RIGHT_BUTTON_TEXT, right_button);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (mWebView != null) {
            mWebView.clearCache(true);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulling the field makes the null checks on mWebView skip the destroyed view.
            mWebView = null;
        }

    }
}
