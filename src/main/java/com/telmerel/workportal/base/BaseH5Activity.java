/*
 * Hosts a web page in a DWebView inside an activity whose layout, title bar and web view setup
 * come from subclasses through three abstract hooks; onCreate calls them after reading the intent
 * extras. Long-pressing the voice button drives a speech presenter through two timers that post to
 * a main-thread Handler: a 400 ms press timer starts recording, and each release schedules a 5 s
 * timer that ends it. The class also implements the H5 view callbacks for full-screen video, back
 * navigation, file-upload choosers with camera capture, image sharing to WeChat and QQ, and a
 * full-screen image viewer. isCanSpeak, set by onResume and cleared by onPause, blocks recording
 * while the activity is not in the foreground.
 */
package com.telmerel.workportal.base;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.telmerel.workportal.MainApp;
import com.telmerel.workportal.R;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.module.h5.presenter.H5Presenter;
import com.telmerel.workportal.module.h5.view.IH5View;
import com.telmerel.workportal.module.robot.presenter.IRobotPresenter;
import com.telmerel.workportal.module.robot.presenter.SpeechPresenter;
import com.telmerel.workportal.module.robot.view.RobotView;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.ToSettingPermissions;
import com.telmerel.workportal.widget.PhotoLoader;
import com.telmerel.workportal.widget.RoastOrItService;
import com.telmerel.workportal.widget.SlowlyProgressBar;

import indi.liyi.viewer.ImageViewer;
import indi.liyi.viewer.ViewData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import wendu.dsbridge.DWebView;

public abstract class BaseH5Activity extends BaseActivity implements IH5View {

    @BindView(R.id.close_iv)
    public ImageView close_iv;
    @BindView(R.id.head)
    public RelativeLayout head;
    @BindView(R.id.voice_btn)
    public Button voice_btn;

    @BindView(R.id.right_btn)
    public TextView right_btn;
    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.share_img)
    public ImageView share_img;
    @BindView(R.id.right_btn_its)
    public RoastOrItService rightBtnIts;


    @BindView(R.id.webview)
    public DWebView mWebView;
    @BindView(R.id.title)
    public TextView title_tv;


    @BindView(R.id.test_bg)
    public RelativeLayout test_bg;


    @BindView(R.id.imageViewer)
    public ImageViewer imageViewer;

    /**
     * Set only by initVoiceEvent, so it is null until a subclass calls that method; the timeout
     * branch of mHandler and onPause check for null before using it.
     */
    protected IRobotPresenter robotPresenter;

    protected Context context;

    protected String url;
    protected String title;
    protected String description;

    protected H5Presenter h5Presenter;

    /**
     * Read from the "isshow" extra; when false, canGoBack leaves the back and close icons as the
     * layout defines them.
     */
    protected boolean isShowBack;
    protected RobotView robotView;
    protected Boolean isShowShareBut = false;
    /**
     * Read only in onKeyDown, where true hides the voice button after a back press that the page
     * handles.
     */
    protected Boolean isShow = true;
    protected Boolean is_refresh = false;
    protected Boolean isCarePlan = false;
    protected LoadViewUtil viewUtil;
    protected String right_button_text;//通过传参输入右上角需要的文字
    /**
     * Upload callback kept by openFileChooserImpl; the Uri[] form below is kept by
     * openFileChooserImplForAndroid5, each paired with its own request code.
     */
    protected ValueCallback<Uri> mUploadMessage;
    protected ValueCallback<Uri[]> mUploadMessageForAndroid5;
    /**
     * Read by onPause and onKeyDown, where non-null means full-screen video is showing and is left
     * first; it is not assigned in this class.
     */
    protected View customView;
    protected IX5WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout normalVideoView;

    private View fullscreenVideoView;


    /**
     * Capture target replaced on every chooser open: a new MediaStore image row on API 29 and up,
     * otherwise a file URI for mCameraFilePath.
     */
    protected Uri cameraUri;
    protected String mCameraFilePath;
    /**
     * Timer for the post-release timeout; ACTION_DOWN cancels it so a new press is not ended by
     * the previous release's timeout.
     */
    private Timer robotTimer;

    protected SlowlyProgressBar slowlyProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getH5LayoutId());
        ButterKnife.bind(this);
        context = this;
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        description = getIntent().getStringExtra("description");
        is_refresh = getIntent().getBooleanExtra("is_refresh", false);
        isShowBack = getIntent().getBooleanExtra("isshow", false);
        isShowShareBut = getIntent().getBooleanExtra("isshowsharebut", false);
        right_button_text = getIntent().getStringExtra("right_button_text");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        }

        initTitleBar();
        initWebView();
    }

    protected abstract void initTitleBar();

    protected abstract void initWebView();

    protected abstract int getH5LayoutId();

    public static final int ROBOT_TIMEOUT = 1;
    public static final int VOICE_LONG_CLICK = 2;

    public Timer longClickTimer;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ROBOT_TIMEOUT://松开后超时结束语音识别
                    if (robotPresenter != null) {
                        robotPresenter.endSpeak();
                    }
                    break;
                case VOICE_LONG_CLICK://长按开始语音识别
                    // No speech starts offline or while paused; isLongClick is already true by
                    // now, so the release still takes the long-press path.
                    if (!androidUtil.hasInternetConnected() || !isCanSpeak) {
                        return;
                    }
                    // Without the audio permission a dialog leading to the settings screen is
                    // shown instead of recording.
                    if (!MainApp.getApp().hasAudioPermission) {
                        androidUtil.
                                showPermissionsDialog(BaseH5Activity.this, androidUtil.getString(R.string.lack_voice_permissions),
                                        new ToSettingPermissions(context).Initialize());
                        return;
                    }
                    AndroidUtil.vSimple(BaseH5Activity.this, 100);//震动，手机提示
                    robotPresenter.startSpeak();
                    break;
            }
        }
    };

    //voice_btn语音按钮，录音事件
    private boolean isLongClick = false;
    /**
     * Milliseconds between releasing the voice button and the forced endSpeak.
     */
    private long robotTimeOut = 5 * 1000;

    public boolean isCanSpeak = true;

    @SuppressLint("ClickableViewAccessibility")
    public void initVoiceEvent(RobotView rView, Button vButton) {

        robotPresenter = SpeechPresenter.getInstance(rView);
        vButton.setOnTouchListener((v, event) -> {
            // Offline, every touch event is ignored, the release included, so no timer is started
            // or cancelled.
            if (androidUtil.hasInternetConnected()) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isLongClick = false;
                        // A press shorter than 400 ms is cancelled on ACTION_UP before this task
                        // runs, so isLongClick stays false and no speech starts.
                        longClickTimer = new Timer();
                        longClickTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                isLongClick = true;
                                Message message = new Message();
                                message.what = VOICE_LONG_CLICK;
                                mHandler.sendMessage(message);
                            }

                        }, 400);//开始语音
                        if (robotTimer != null) {
                            robotTimer.cancel();
                            robotTimer = null;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (longClickTimer != null) {
                            longClickTimer.cancel();
                            longClickTimer = null;
                        }
                        // Every release, short or long, schedules the 5 s timeout, which later
                        // calls endSpeak whether or not speech was started.
                        robotTimeOutCancelVoice();
                        if (isLongClick && MainApp.getApp().hasAudioPermission)//提示权限 防止手机未开麦克风权限时非timeOut点击还会弹出录音...
                            if (isCancelled(v, event)) {
                                robotPresenter.cancelSpeak();
                            } else {
                                robotPresenter.endSpeak();
                            }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // While recording, the tip switches between cancel and recording as the
                        // finger moves across the accepted area's edge.
                        if (isLongClick) {
                            if (isCancelled(v, event)) {
                                rView.setCancelTipView();
                            } else {
                                rView.setRecordingTipView();
                            }
                        }
                        break;
                    // Other actions, such as ACTION_CANCEL when a parent takes the gesture, stop
                    // the press timer and cancel any speech.
                    default:
                        if (longClickTimer != null) {
                            longClickTimer.cancel();
                            longClickTimer = null;
                        }
                        robotTimeOutCancelVoice();
                        robotPresenter.cancelSpeak();
                        break;
                }
            }
            // Returning false lets the button's own touch handling run as well.
            return false;
        });
    }

    /**
     * Replaces robotTimer with a new Timer whose single task posts ROBOT_TIMEOUT after
     * robotTimeOut ms.
     */
    private void robotTimeOutCancelVoice(){
        robotTimer = new Timer();
        TimerTask timeoutTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = ROBOT_TIMEOUT;
                mHandler.sendMessage(message);
                // Cancelling from inside the task lets the timer's thread end after this one run.
                if (robotTimer != null) {
                    robotTimer.cancel();
                    robotTimer.purge();
                }
            }
        };
        robotTimer.schedule(timeoutTask, robotTimeOut);
    }

    /**
     * 识别当前点击的位置是否可以发送语音。通过在按钮上滑动，取消读取。
     *
     * @param view
     * @param event
     */
    private boolean isCancelled(View view, MotionEvent event) {
        // Cancelled when the finger is left or right of the button, or more than 40 px above its
        // top; below it still counts as sending. Example: a button at screen x 100, width 200,
        // accepts rawX 100 to 300, so rawX 310 cancels.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    /**
     * 显示自定义视图
     *
     * @param view
     * @param callback
     */
    @Override
    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // Forces landscape and hides the system bars before touching the player views.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ImmersionBar.with(this).transparentBar().hideBar(BarHide.FLAG_HIDE_BAR).init();
        // The list is a depth-first pre-order walk, so an index picks the same view only for one
        // hierarchy shape; the size chooses which fixed indices to hide, and any other size hides
        // nothing.
        List<View> list = getAllChildViews(view); // 判断该webview是否为腾讯视频全屏时
        if (list.size() == 26) {
            list.get(14).setVisibility(View.INVISIBLE);
            list.get(23).setVisibility(View.INVISIBLE);
        } else if (list.size() == 29) {
            list.get(17).setVisibility(View.INVISIBLE);
            list.get(26).setVisibility(View.INVISIBLE);
        } else if (list.size() == 35) {
            list.get(13).setVisibility(View.INVISIBLE);
            list.get(23).setVisibility(View.INVISIBLE);
            list.get(29).setVisibility(View.INVISIBLE);
        } else if (list.size() == 38) {
            list.get(16).setVisibility(View.INVISIBLE);
            list.get(26).setVisibility(View.INVISIBLE);
        }
        // The inherited floating ball is hidden during full screen and shown again by
        // hideCustomView.
        if (mFloatballManager != null) {
            mFloatballManager.hide();
        }
        // Video parameters go to the X5 kernel through invokeMiscMethod only when an X5 extension
        // is available.
        if (mWebView.getX5WebViewExtension() != null) {
            // 全屏播放quickTime url配置
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 2);
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * 获取该根布局下的所有子View
     *
     * @param view
     * @return List<View> views
     */
    public List<View> getAllChildViews(View view) {
        List<View> list = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) view;
            for (int i = 0; i < vp.getChildCount(); i++) {
                View child = vp.getChildAt(i);
                list.add(child);
                list.addAll(getAllChildViews(child));
            }
        }
        return list;
    }

    @Override
    public void hideCustomView() {
        // Mirrors showCustomView: portrait, primary status bar colour, floating ball shown and X5
        // standard full screen turned back on.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ImmersionBar.with(this).reset().statusBarColor(R.color.primary).init();
        if (mFloatballManager != null) {
            mFloatballManager.show();
        }
        if (mWebView.getX5WebViewExtension() != null) {
            // 全屏播放quickTime url配置
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    @Override
    public void setTitle(String title) {
        title_tv.setText(title);
    }

    @Override
    public void canGoBack(boolean isCanGoBack) {
        if (isShowBack) {
            if (isCanGoBack) {
                close_iv.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.VISIBLE);
                backIv.setOnClickListener(v -> mWebView.goBack());
                close_iv.setOnClickListener(view -> finish());
            } else {
                close_iv.setVisibility(View.VISIBLE);
                backIv.setVisibility(View.GONE);
                close_iv.setOnClickListener(view -> finish());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isCanSpeak = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isCanSpeak = false;
        if (longClickTimer != null) {
            longClickTimer.cancel();
            longClickTimer = null;
        }
        if (robotPresenter != null) {
            robotPresenter.cancelSpeak();
        }
        // Leaving the activity during full-screen video restores portrait mode and the floating
        // ball before it goes to the background.
        if (customView != null) {
            hideCustomView();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            initSinglePageFloatball();
        }
    }

    @Override
    public void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, String acceptType) {
        // The GET_CONTENT intent is attached below as the chooser's main target, beside the camera
        // entry.
        mUploadMessageForAndroid5 = uploadMsg;
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.setType("*/*");

        Intent chooser;
        // A video accept type starts video capture directly instead of the image-source chooser;
        // acceptType is dereferenced without a null check.
        if (acceptType.contains("video")) {
            chooser = createVideoIntent();
        } else {
            chooser = createChooserIntent(createCameraIntent());
        }
        chooser.putExtra(Intent.EXTRA_INTENT, content);
        startActivityForResult(chooser, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }


    @Override
    public void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent content = new Intent(Intent.ACTION_GET_CONTENT);
        content.addCategory(Intent.CATEGORY_OPENABLE);
        content.setType("*/*");
        Intent chooser = createChooserIntent(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, content);
        startActivityForResult(chooser, FILECHOOSER_RESULTCODE);
    }

    private Intent createCameraIntent() {
        //判断系统版本是否在29以上
        boolean isAndroidQ = Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCameraFilePath = spUtil.getCameraTempPath() + File.separator + System.currentTimeMillis() + ".jpg";
        if (isAndroidQ) {
            cameraUri = createImageUri();
        }else {
            cameraUri = Uri.fromFile(new File(mCameraFilePath));
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        return cameraIntent;
    }

    //创建一个图片路径uri
    private Uri createImageUri() {
        // Inserts an empty image row into external storage when it is mounted, otherwise into
        // internal storage; the returned row URI becomes the camera output.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues())
                : getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
    }

    private Intent createChooserIntent(Intent... intents) {
        // The given intents appear as extra entries next to the EXTRA_INTENT target that the
        // caller adds.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "选择图片来源");
        return chooser;
    }

    private Intent createVideoIntent(Intent... intents) {
        Intent capIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 requests high quality, and the capture length is limited to 10 seconds.
        capIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        capIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        capIntent.putExtra(Intent.EXTRA_TITLE, "选择视频来源");
        return capIntent;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The image viewer gets the key first, so back closes an open preview before any page
        // navigation.
        boolean handled = imageViewer.onKeyDown(keyCode, event);
        if (!handled) {
            if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                if (customView != null) {
                    hideCustomView();
                } else {
                    // goBack runs only when AndroidUtil.isManyClick returns true; the press is
                    // consumed either way.
                    if (AndroidUtil.isManyClick()) {
                        mWebView.goBack();
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
                    voice_btn.setVisibility(View.GONE);
                }
                handled = true;
            } else {
                // Back with no page history, and every other key, fall through to the superclass.
                handled = super.onKeyDown(keyCode, event);
            }
        }
        return handled;
    }

    @Override
    public void sendImageToWechat(String url) {
        // Shares a network image to WeChat through the UMeng ShareAction, using the image as its
        // own thumbnail and no result callback.
        UMImage image = new UMImage(this, url);//网络图片
        image.setThumb(image);
        new ShareAction(this)
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)
                .setCallback(null)
                .share();
    }

    @Override
    public void sendImageToQQ(String url) {
        // Same as sendImageToWechat, but sent to QQ.
        UMImage image = new UMImage(this, url);//网络图片
        image.setThumb(image);
        new ShareAction(this)
                .withMedia(image)
                .setPlatform(SHARE_MEDIA.QQ.toSnsPlatform().mPlatform)
                .setCallback(null)
                .share();
    }

    public void showImageViewer(ImageData imageData) {
        // Every image gets the same start rectangle, top-left, full screen width and 200 dp tall,
        // used by the enter and exit animations; viewing opens at imageData.getPosition().
        List<ViewData> mVdList = new ArrayList<>();
        List<ImageData.ImageDataBean> list = imageData.getImageData();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            ViewData viewData = new ViewData();
            // 图片url
            viewData.setImageSrc(list.get(i).getUrl());
            viewData.setTargetX(0);
            viewData.setTargetY(0);
            viewData.setTargetWidth(AndroidUtil.getScreenSize(this).x);
            viewData.setTargetHeight(AndroidUtil.dp2px(this, 200));
            mVdList.add(viewData);
        }
        imageViewer.overlayStatusBar(false).viewData(mVdList).imageLoader(new PhotoLoader())
                .playEnterAnim(true)
                .playExitAnim(true)
                .duration(300)
                .showIndex(true)
                .watch(imageData.getPosition());
        // State 0 restores the primary status bar colour; state 1 does nothing.
        imageViewer.setOnBrowseStatusListener(state -> {
            switch (state) {
                case 1:
                    break;
                case 0:
                    ImmersionBar.with(this).reset().statusBarColor(R.color.primary).init();
                    break;
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // The progress bar is destroyed after super.finish and set to null, so a second finish
        // call skips it.
        if (slowlyProgressBar != null) {
            slowlyProgressBar.destroy();
            slowlyProgressBar = null;
        }
    }
}
