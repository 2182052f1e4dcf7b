/*
 * Shows a full-screen dialog whose title and body come from the launching Intent's "title" and
 * "message" extras. onCreate reads the extras before calling initView, which needs them. A
 * non-empty message is rendered as HTML in a WebView with the plain text view hidden; otherwise
 * the text view is shown instead. The back key, the background layout and the close image each
 * finish the activity.
 */
package com.telmerel.workportal.module.contacts.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseActivity;
import com.telmerel.workportal.utils.StringUtils;

public class DialogActivity extends BaseActivity {

    @BindView(R.id.tv_dialog_title)
    TextView tvDialogTitle;
    @BindView(R.id.tv_dialog_text)
    TextView tvDialogText;
    private WebView mWebview;
    /**
     * These are filled in initView by the same ids as the bound fields above, and only these are
     * used afterwards.
     */
    private TextView tv_dialog_text, tv_dialog_title;
    private String messageStr, titleStr;
    public static final String MESSAGE = "message";
    public static final String TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isShowFloatball = false;
        setFullFullscreen();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_know_layout);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null){
            messageStr = intent.getStringExtra(MESSAGE);
            titleStr = intent.getStringExtra(TITLE);
        }
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        // Back finishes directly; false is returned for every key without calling super, so this
        // method never marks a key as consumed.
        return false;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * Left empty so the back key is handled only by onKeyDown.
     */
    @Override
    public void onBackPressed() {

    }

    public void initView(){
        mWebview = (WebView) findViewById(R.id.responsibilities_content);
        tv_dialog_text = (TextView) findViewById(R.id.tv_dialog_text);
        tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(titleStr);
        // Any non-empty message is treated as HTML; a missing or empty message falls back to the
        // text view.
        if (!StringUtils.isEmpty(messageStr)) {
            tv_dialog_text.setVisibility(View.GONE);
            mWebview.setVisibility(View.VISIBLE);
            WebSettings webSettings = mWebview.getSettings();
            webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webSettings.setJavaScriptEnabled(true);
            // 300 renders text at three times the default size of 100.
            webSettings.setTextZoom(300);
            webSettings.setUseWideViewPort(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setSupportZoom(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            mWebview.setWebViewClient(new WebViewClient());
            // The charset travels in the MIME type; with a null encoding the string is not read as
            // base64.
            mWebview.loadData(messageStr, "text/html; charset=UTF-8", null);
        } else {
            tv_dialog_text.setVisibility(View.VISIBLE);
            mWebview.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.dialog_rl, R.id.contacts_responsibilities_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_rl:
            case R.id.contacts_responsibilities_iv:
                finish();
                break;
        }
    }
}
