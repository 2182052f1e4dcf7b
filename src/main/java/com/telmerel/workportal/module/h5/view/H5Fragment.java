/*
 * Shows a web page inside a fragment using a DWebView. The page URL comes from the fragment
 * arguments, and the fragment watches each page load against a 15-second timeout. When a page
 * starts loading with the network up, a Timer is scheduled; if it fires, it posts MSG_PAGE_TIMEOUT
 * to mHandler, which stops a still-incomplete load and shows a retry view. onPageFinished cancels
 * the timer. The fragment registers with EventBus in onCreateView and unregisters in
 * onDestroyView, and while registered it forwards uploaded-file details to the page's
 * "photoLibrary" handler.
 */
package com.telmerel.workportal.module.h5.view;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telmerel.workportal.BuildConfig;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseH5Fragment;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.common.JsApi;
import com.telmerel.workportal.module.workbench.bean.UploadFileBean;
import com.telmerel.workportal.utils.LoadViewUtil;
import com.telmerel.workportal.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

public class H5Fragment extends BaseH5Fragment {

    public final static String H5_URL = "url";
    Unbinder unbinder;
    @BindView(R.id.webview)
    DWebView webview;
    private String url;
    private Timer webTimer;
    /**
     * Timeout in milliseconds (15 s) from page start to the timeout message.
     */
    private long webTimeOut = 15 * 1000;
    private View view;

    private LoadViewUtil viewUtil;

    /**
     * The URL is passed through the arguments Bundle, where onCreateView reads it back.
     */
    public static H5Fragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(H5_URL, url);
        H5Fragment fragment = new H5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.h5_fragment, container, false);
        EventBus.getDefault().register(this);
        // Binding has to happen before initView and loadUrl, because webview is only assigned by
        // ButterKnife here.
        unbinder = ButterKnife.bind(this, view);

        viewUtil = LoadViewUtil.init(view, getContext());
        url = getArguments().getString(H5_URL);
        initView();
        if (url != null && url.contains("/#/contactUs/")) { // 联系我们
            mainApp.visitHistory("YCM_ContactWe"); // 功能访问率统计
        }
        webview.addJavascriptObject(new JsApi(getActivity()), "");
        webview.loadUrl(url);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Runs on the main thread; data for SNED_IMG must be a List of UploadFileBean.
        switch (messageEvent.type) {
            case MessageEvent.SNED_IMG://上传的文件信息传给H5
                List<UploadFileBean> uploadFileBeans = (List<UploadFileBean>) messageEvent.data;
                HashMap<Object, Object>[] fileParams = new HashMap[uploadFileBeans.size()];
                for (int i = 0; i < uploadFileBeans.size(); i++) {
                    try {
                        HashMap<Object, Object> map = new HashMap<>();
                        // fileType is the text after the last dot: "report.final.pdf" gives "pdf",
                        // and a name with no dot gives the whole name.
                        String[] fileType = uploadFileBeans.get(i).getFile_name().split("\\.");
                        map.put("fileName", uploadFileBeans.get(i).getUrl());
                        map.put("fileType", fileType[fileType.length - 1]);
                        map.put("fileId", uploadFileBeans.get(i).getFile_id());
                        // If building an entry throws, it is skipped silently and its array slot
                        // stays null, but the array is still sent with its full length.
                        fileParams[i] = map;
                    } catch (Exception e) {

                    }
                }
                webview.callHandler("photoLibrary", new Object[]{fileParams});
                break;
            default:
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IH5View.MSG_PAGE_TIMEOUT: // 页面加载超时
                    if (webview != null) {
                        // Only a load that has not reached 100% progress is stopped; the retry
                        // restarts the loading indicator and reloads the page.
                        if (webview.getProgress() < 100) {
                            webview.stopLoading();
                            viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                                viewUtil.startLoading();
                                webview.reload();
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化WebView
     */
    private void initView() {
        // The cache is cleared and LOAD_NO_CACHE is set below, so every load fetches fresh
        // content.
        webview.clearCache(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        webSettings.setAllowFileAccess(true);// 设置可以访问文件
        webSettings.setSupportZoom(true);//支持缩放，默认为true。是下面那个的前提。
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        DWebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);

        // The extension is null when the X5 core is not in use, and then the video parameters are
        // skipped.
        if (webview.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            //控制视频是否嵌入播放
            data.putBoolean("standardFullScreen", true);
            //控制视频是否全屏播放
            data.putBoolean("supportLiteWnd", false);
            //控制视频横竖屏
            data.putInt("DefaultVideoScreen", 1);
            webview.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL that does not start with "http" (tel:, mailto:, custom schemes) is
                // consumed and not loaded; http and https URLs load in this WebView.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                viewUtil.stopLoading();
                viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW, () -> {
                    viewUtil.startLoading();
                    webview.reload();
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // With no connection, no timer is started and only the no-network view is shown;
                // its retry reloads without restarting the loading indicator.
                if (!androidUtil.hasInternetConnected()) {
                    viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, () -> {
                        webview.reload();
                    });
                } else {
                    // A new Timer is created for each page start; the task cancels its own timer
                    // after posting, so each Timer fires at most once.
                    webTimer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = IH5View.MSG_PAGE_TIMEOUT;
                            mHandler.sendMessage(message);
                            webTimer.cancel();
                            webTimer.purge();
                        }
                    };
                    webTimer.schedule(timerTask, webTimeOut);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                viewUtil.stopLoading();
                // webTimer is null if no page has started with the network up; cancelling here
                // keeps the timeout from firing after a page has finished.
                if (webTimer != null) {
                    webTimer.cancel();
                    webTimer.purge();
                }
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!StringUtils.isEmpty(title) && !title.contains("/")
                        && !title.contains(":") && title.contains(".com")) {

                } else {

                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty FrameLayout filling its parent, shown while video loads.
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                showCustomView(getActivity(), view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView(getActivity());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Lets the page pause audio whenever the fragment is no longer visible.
        webview.callHandler("pauseAudio", new String[0]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after onDestroyView; once webview is null, a late timeout message is ignored by the
        // null check in mHandler.
        webview = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
        // Matches the register call in onCreateView, so each created view registers exactly once.
        EventBus.getDefault().unregister(this);
    }


}
