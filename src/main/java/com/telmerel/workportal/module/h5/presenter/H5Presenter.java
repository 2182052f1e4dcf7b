/*
 * Configures an X5 DWebView for an H5 page and reports the page's state back to IH5View.
 * initWebView must run before loading. It applies the web settings and installs a WebViewClient
 * that drives the loading and error views and a 15-second timeout timer. It also installs a
 * WebChromeClient that forwards progress, titles, file choosers and full-screen video to the view.
 * Timer tasks post messages to mHandler, so the WebView and views are touched on the handler's
 * thread. On the contact-address route only, a touch listener detects 400 ms presses on images and
 * offers an action sheet with two share actions and a save through DownloadManager.
 */
package com.telmerel.workportal.module.h5.presenter;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.feisher.alertview.AlertView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.h5.view.IH5View;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;
import com.telmerel.workportal.widget.SlowlyProgressBar;

import java.util.Timer;
import java.util.TimerTask;

import wendu.dsbridge.DWebView;

public class H5Presenter {
    private IH5View ih5View;
    private DWebView mWebView;
    private LoadViewUtil viewUtil;
    private SlowlyProgressBar slowlyProgressBar;
    private Context context;
    private Timer webTimer;
    /**
     * Page-load timeout in milliseconds: 15 * 1000 = 15000, so 15 s.
     */
    private long webTimeOut = 15*1000;
    /**
     * Recreated on each ACTION_DOWN and set to null when cancelled.
     */
    private Timer longClickTimer;
    /**
     * Touch-down position, compared against in ACTION_MOVE.
     */
    float startX;
    float startY;
    AlertView alertView;
    private AndroidUtil androidUtil;


    public H5Presenter(IH5View ih5View, DWebView mWebView, LoadViewUtil viewUtil,SlowlyProgressBar slowlyProgressBar) {
        this.viewUtil = viewUtil;
        this.ih5View = ih5View;
        this.mWebView = mWebView;
        this.slowlyProgressBar = slowlyProgressBar;
        // The WebView's context is used for the settings, the dialog and the downloads.
        context = mWebView.getContext();
        androidUtil = AndroidUtil.init(context);
    }


    public void initWebView(String url) {

        // Clearing the cache together with LOAD_NO_CACHE below means each load goes to the
        // network.
        mWebView.clearCache(true);
        // 获取WebView设置对象
        WebSettings webSettings = mWebView.getSettings();
        // 设置浏览器对JavaScript的执行是否支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // 是否允许适配屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 允许访问本地文件
        webSettings.setAllowFileAccess(true);
        // 允许缩放
        webSettings.setSupportZoom(true);
        // 设置缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 不允许 file URL 访问文件及其他来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Remote debugging follows the app's debuggable flag, so it is on only in debuggable
        // builds.
        mWebView.setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
         // The extension is non-null only when the X5 core is in use; the full-screen video
         // parameters are passed only then.
         if (mWebView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 1);
            mWebView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links with any non-http scheme, such as tel: or intent:, return true and are not
                // loaded; http and https links return false and load in this WebView.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Stops the spinner, then shows the error view; its retry restarts the spinner and
                // the progress bar and reloads the page.
                viewUtil.stopLoading();
                viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                    viewUtil.startLoading();
                    slowlyProgressBar.onProgressStart();
                    mWebView.reload();
                });
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // When offline, the no-network view is shown and no timeout is scheduled; its
                // retry only restarts the progress bar and reloads.
                if (!androidUtil.hasInternetConnected()) {
                    viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, () -> {
                        slowlyProgressBar.onProgressStart();
                        mWebView.reload();
                    });
                } else {
                    if (slowlyProgressBar != null) {
                        slowlyProgressBar.onProgressStart();
                    }
                    // A new timer is made on each page start, and onPageFinished cancels it. If it
                    // fires first, after 15 s, it posts MSG_PAGE_TIMEOUT and then cancels itself.
                    webTimer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = IH5View.MSG_PAGE_TIMEOUT;
                            // Posting to mHandler moves the work off the Timer thread.
                            mHandler.sendMessage(message);
                            webTimer.cancel();
                            webTimer.purge();
                        }
                    };
                    webTimer.schedule(timerTask, webTimeOut);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Reports back-navigation availability after every finished page, so the view can
                // route back presses.
                ih5View.canGoBack(mWebView.canGoBack());
                viewUtil.stopLoading();
                if (webTimer != null) {
                    webTimer.cancel();
                    webTimer.purge();
                }
            }
        });


        mWebView.setWebChromeClient(new WebChromeClient() {
            public void onSelectionStart(WebView view) {
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                if (slowlyProgressBar != null) {
                    slowlyProgressBar.onProgressChange(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (!StringUtils.isEmpty(title)) {
                    // Titles containing "/", ":" or ".com" are treated as URLs and ignored, so the
                    // previous title stays; "Contact us" is shown but "page:2" is not.
                    if (title.contains("/") || title.contains(":") || title.contains(".com")) {
                        return;
                    }
                    ih5View.setTitle(title);
                }
            }

            // All three openFileChooser overloads pass single-Uri callbacks to the same view
            // method.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                ih5View.openFileChooserImpl(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                ih5View.openFileChooserImpl(uploadMsg);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                ih5View.openFileChooserImpl(uploadMsg);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // Only the first accept type decides: if it contains "video" the video picker is
                // used; otherwise, including when no types are given, the image picker is used.
                if (acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0].contains("video")) {
                    ih5View.openFileChooserImplForAndroid5(filePathCallback, "video");
                } else {
                    ih5View.openFileChooserImplForAndroid5(filePathCallback, "image");
                }
                // Returning true tells the WebView that the callback will be answered by the view.
                return true;
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-size frame as the video loading view.
                FrameLayout frameLayout = new FrameLayout(context);
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // Full-screen video is shown and hidden by the view, which receives the callback
                // to end it.
                ih5View.showCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                ih5View.hideCustomView();
            }

        });

        // The long-press image menu is installed only on this route; other pages get no touch
        // listener.
        if (url.contains("/#/contactUsAddressDetails")) {
            setWebImageLongClickListener();
        }
    }

    /**
     * Set by the timer once 400 ms pass; after that, movement no longer cancels the press.
     */
    private boolean isLongClick = false;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IH5View.MSG_PAGE_TIMEOUT:  // 加载超时，提示超时了
                    // Acts only while progress is below 100, so a timeout racing a finished load
                    // does nothing.
                    if (mWebView != null && mWebView.getProgress() < 100) {
                        mWebView.stopLoading();
                        viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                            viewUtil.startLoading();
                            slowlyProgressBar.onProgressStart();
                            mWebView.reload();
                        });
                    }
                    break;

                case IH5View.WEB_VIEW_LONG_CLICK:
                    // The hit test describes the last touched element; for image and linked-image
                    // types, getExtra gives the image URL.
                    WebView.HitTestResult result = mWebView.getHitTestResult();
                    if (result != null) {
                        int type = result.getType();
                        if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                            String url = result.getExtra();
                            showDialog(url);
                        }
                    }
                    break;
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void setWebImageLongClickListener() {
        mWebView.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Each press resets the flag and starts a 400 ms timer; lifting, cancelling or
                    // moving before it fires stops it.
                    isLongClick = false;
                    startX = event.getX();
                    startY = event.getY();
                    longClickTimer = new Timer();
                    longClickTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            isLongClick = true;
                            Message message = new Message();
                            message.what = IH5View.WEB_VIEW_LONG_CLICK;
                            mHandler.sendMessage(message);
                        }
                    }, 400);
                    break;
                case MotionEvent.ACTION_UP:
                    if (longClickTimer != null) {
                        longClickTimer.cancel();
                        longClickTimer = null;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    float differenceX = Math.abs(event.getX() - startX);
                    float differenceY = Math.abs(event.getY() - startY);
                    // Cancels when either axis moves more than 10 px, so a horizontal or vertical
                    // drag is a scroll and not a long-press.
                    if (differenceX > 10 || differenceY > 10) {
                        if (!isLongClick) {
                            if (longClickTimer != null) {
                                longClickTimer.cancel();
                                longClickTimer = null;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (longClickTimer != null) {
                        longClickTimer.cancel();
                        longClickTimer = null;
                    }
                    break;
            }
            // Returning false leaves every event to the WebView, so scrolling and taps still work.
            return false;
        });
    }

    private void showDialog(String url) {


        // The three destructive items get positions 0, 1 and 2 in the order passed, matching the
        // branches below; any choice then dismisses the sheet.
        alertView = new AlertView.Builder()
                .setContext(context)
                .setStyle(AlertView.Style.ActionSheet)
                .setCancelText(context.getString(R.string.cancel))
                .setDestructive(context.getString(R.string.send_weixin), context.getString(R.string.send_qq), context.getString(R.string.save_mobile))
                .setOnItemClickListener((dialog, position) -> {
                    if (position == 0) { // 微信好友
                        ih5View.sendImageToWechat(url);
                    } else if (position == 1) { // QQ好友
                        ih5View.sendImageToQQ(url);
                    } else if (position == 2) { // 保存到手机
                        saveImage(url);
                    }
                    if (alertView != null && alertView.isShowing()) {
                        alertView.dismiss();
                    }
                }).build()
                .setCancelable(true);
        alertView.show();
    }

    private void saveImage(String url) {


        DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // The URL is downloaded as is, with no scheme check here.
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        //设置允许使用的网络类型，这里是移动网络和wifi都可以
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Lets the media scanner index the saved file.
        request.allowScanningByMediaScanner();
        //下载时，通知栏不显示进行中
        request.setShowRunningNotification(false);
        //下载完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);
        // Saved in the app-specific external Pictures directory, named by the current millisecond
        // time plus ".jpg".
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_PICTURES, System.currentTimeMillis() + ".jpg");

        // The returned download ID is not kept.
        dm.enqueue(request);

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        DownloadMangerReceiver downloadReceiver = new DownloadMangerReceiver();
        // Each save registers its own receiver. It shows the toast at the next completed download
        // (the ID is not checked) and then unregisters itself.
        context.registerReceiver(downloadReceiver, intentFilter);


    }

    class DownloadMangerReceiver extends BroadcastReceiver {
        /**
         * Reassigned on every broadcast received.
         */
        private DownloadManager manager;

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            //拿到downloadManager 对象
            manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // Checks the action again, even though the filter only matches completed downloads.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {

                Toast.makeText(context, context.getString(R.string.save_complete), Toast.LENGTH_SHORT).show();
                // After its one toast the receiver removes itself, so each save shows at most one
                // toast.
                context.unregisterReceiver(this);
            }
        }
    }

}
