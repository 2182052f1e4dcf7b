/*
 * Shows a colleague's information page from a fixed web address plus the guid passed to
 * newInstance, inside a DWebView that exposes JsApi to the page. onCreateView reads the guid,
 * registers with EventBus, shows the loading overlay and calls initWebview, which sets up the view
 * and its client and starts the load. The client starts a timeout Timer on each page start, and
 * onPageFinished cancels it. If the Timer fires first, it posts to mHandler, which shows the error
 * view with a retry. Height events from the page resize the view, and onDestroyView tears
 * everything down in reverse.
 */
package com.telmerel.workportal.module.contacts.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telmerel.workportal.BuildConfig;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.common.JsApi;
import com.telmerel.workportal.module.h5.view.IH5View;
import com.telmerel.workportal.utils.AndroidUtil;
import com.telmerel.workportal.utils.LoadViewUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

/**
 * 内容：同事信息
 */

public class InformationWebviewFragment extends BaseFragment {
    private  View view;
    Unbinder unbinder;
    private  String guid;
    public static final String GUID = "guid";
    /**
     * The guid is appended as is after "guid=", and this address's host also decides which links
     * stay inside the view.
     */
    private static final String URL = "https://staff-h5.example/#/staff-info/basic-info?guid=";
    @BindView(R.id.webview)
    DWebView mWebview;
    protected LoadViewUtil viewUtil;
    /**
     * Timeout in milliseconds, so 15000 means 15 seconds counted from onPageStarted.
     */
    private long webTimeOut = 15000L;
    private Timer webTimer;
    private Handler handler = new Handler();
    private Runnable runnable;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IH5View.MSG_PAGE_TIMEOUT:
                    // A progress below 100 means the page has not finished, so a timeout after a
                    // full load does nothing; the null check covers a timeout that arrives after
                    // onDestroyView.
                    if (null != mWebview && mWebview.getProgress() < 100) {
                        mWebview.stopLoading();
                        viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW,
                                ()->{
                                    viewUtil.stopLoading();
                                    mWebview.reload();
                                });
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The guid travels in the arguments Bundle, and onCreateView reads it back under the GUID key.
     */
    public static InformationWebviewFragment newInstance(String guid){
        Bundle args = new Bundle();
        args.putString(GUID,guid);
        InformationWebviewFragment fragment = new InformationWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.contacts_information_webview,container,false);
        // Matched by unregister in onDestroyView, so height events only arrive while the view
        // exists.
        EventBus.getDefault().register(this);
        viewUtil = LoadViewUtil.init(view, getActivity());
        // Binding must happen before initWebview, because mWebview is only set by this call.
        unbinder = ButterKnife.bind(this,view);
        // The fragment depends on being created through newInstance, since getArguments must not
        // be null here.
        guid = getArguments().getString(GUID);
        viewUtil.startLoading();
        initWebview();
        return view;
    }
    private void initWebview() {
        WebSettings webSettings = mWebview.getSettings();
        // JavaScript must be on for the page to call the JsApi object registered below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        DWebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        // JsApi is registered under an empty namespace name.
        mWebview.addJavascriptObject(new JsApi(getActivity()), "");
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 其他站点交给系统浏览器，不在带原生桥的 WebView 中打开
                if (!Uri.parse(URL).getHost().equals(Uri.parse(url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                viewUtil.stopLoading();
                viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_ERROR_VIEW,()->{
                    viewUtil.startLoading();
                    mWebview.reload();
                });
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // With no connection, the no-network view is shown and no timeout timer is
                // started; retry simply reloads.
                if (!AndroidUtil.init(getContext()).hasInternetConnected()) {
                    viewUtil.showLoadingErrorView(LoadViewUtil.LOADING_NONET_VIEW, () -> mWebview.reload());
                } else {
                    // Each page start creates a new Timer, so webTimer always refers to the latest
                    // load.
                    webTimer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.what = IH5View.MSG_PAGE_TIMEOUT;
                            mHandler.sendMessage(message);
                            // The timer is cancelled after it fires once, which ends its thread.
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
                // Hiding the overlay and cancelling the timer here keeps a late timeout from
                // showing the error view over a loaded page.
                viewUtil.stopLoading();
                if (webTimer != null) {
                    webTimer.cancel();
                    webTimer.purge();
                }
            }
        });
        mWebview.loadUrl(URL+guid);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.type) {//动态初始化webview的高度
            case MessageEvent.WEBVIEW_HEIGHT:
                // The resize runs 50 ms later through handler, and any parse or cast exception is
                // swallowed, which leaves the height unchanged.
                runnable = new Runnable() {
                    public void run() {
                        try {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWebview.getLayoutParams();
                            float data = Float.parseFloat(messageEvent.data.toString());
                            // The page height is scaled from dp to pixels, and 130 is added; for
                            // example, data "200" at density 2.0 gives 200*2.0+130 = 530 px.
                            layoutParams.height = (int) (data * getResources().getDisplayMetrics().density) + 130;
                            mWebview.setLayoutParams(layoutParams);
                        } catch (Exception e) {

                        }
                    }
                };
                if (handler != null) {
                    handler.postDelayed(runnable, 50L);
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is cleared and destroyed, then set to null so later timeout messages skip
        // it.
        if (null != mWebview) {
            mWebview.clearCache(true);
            mWebview.clearHistory();
            mWebview.clearView();
            mWebview.removeAllViews();
            mWebview.destroy();
            mWebview = null;
        }

        // Views are unbound and the fragment leaves EventBus after the WebView is gone, so no
        // later event touches a released view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
