/*
 * Builds a centred popup holding a title, a plain text view and a WebView that renders HTML
 * content, sized to 80% of the screen width. Although the class extends Dialog, every view lives
 * in a second Dialog created in init, and showDialog and dismissDialog act only on that inner one.
 * Callers set the title and then either call setTextText, which loads HTML and swaps the WebView
 * in for the text view, or emptyData, which swaps them back. Each time a page finishes loading,
 * the WebView's height is recomputed from its measured content. Taps on the icon are forwarded to
 * the ClickListenerInterface given through setClicklistener.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmerel.workportal.R;

/**
 * 联系人职责对话框显示
 */
public class MessageresponsibilitiesDialog extends Dialog {
    /**
     * 点击事件接口
     */
    private ClickListenerInterface clickListenerInterface;
    /**
     * 标题文本view
     */
    private TextView mTitleTv;
    /**
     * 内容文本view
     */
    private TextView mTextTv;
    /**
     * DialogView
     */
    private Dialog myDialog;
    /**
     * 点击事件
     */
    private ImageView mOneIv;

    /**
     * Renders the HTML passed to setTextText; its height is reset after each page load by Mobile.
     */
    private WebView responsibilities_content;

    /**
     * 构造方法
     *
     * @param context context
     */
    public MessageresponsibilitiesDialog(@NonNull Context context) {
        super(context);
        // Every constructor ends in init, so the views exist before any setter runs; the theme and
        // cancel settings passed to super apply to this outer dialog, not to the inner one that is
        // actually shown.
        init();
    }

    /**
     * 构造方法
     *
     * @param context  context
     * @param themeResId themeResId
     */
    public MessageresponsibilitiesDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * 构造方法
     *
     * @param context context
     */
    protected MessageresponsibilitiesDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * 初始化这个弹出框
     */
    private void init() {
        // The inner dialog that is really displayed; its look comes from BottomDialogStyle, not
        // from the constructor's theme.
        myDialog = new Dialog(getContext(), R.style.BottomDialogStyle);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.message_know_layout, null);

        mTitleTv = view.findViewById(R.id.tv_dialog_title);
        mTextTv = view.findViewById(R.id.tv_dialog_text);
        responsibilities_content = view.findViewById(R.id.responsibilities_content);
        mOneIv = view.findViewById(R.id.contacts_responsibilities_iv);

        // Both the icon and the title get a listener, but DialogClickListener reacts only to the
        // icon.
        mOneIv.setOnClickListener(new DialogClickListener());
        mTitleTv.setOnClickListener(new DialogClickListener());

        myDialog.setContentView(view);
        Window dialogWindow = myDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 80% of the display width, truncated to an int: a 1080 px wide display gives
        // 864. The height keeps the window's own setting.
        lp.width = (int) (dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置点击事件接口
     *
     * @param clickListenerInterface clickListenerInterface
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * 关闭弹框
     */
    public void dismissDialog() {
        // Dismissing also drops the inner dialog, so a later showDialog on the same instance finds
        // null and shows nothing; a new instance is needed to show it again.
        if (myDialog != null && myDialog.isShowing()) {
            myDialog.dismiss();
            myDialog = null;
        }
    }

    /**
     * 显示Dialog
     */
    public void showDialog() {
        // Showing twice is skipped, and after dismissDialog this does nothing.
        if (myDialog != null && !myDialog.isShowing()) {
            myDialog.show();
        }
    }

    /**
     * 设置主标题
     *
     * @param stringId stringId
     */
    public void setTitleText(@StringRes int stringId) {
        setTitleText(getContext().getString(stringId));
    }

    /**
     * 设置主标题
     *
     * @param text text
     */
    public void setTitleText(String text) {
        // Setting a title always makes the title view visible.
        mTitleTv.setText(text);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    /**
     * Resizes the WebView to fit its content; called from onPageFinished in setTextText.
     */
    private class Mobile {
        @JavascriptInterface
        public void onGetWebContentHeight() {
            // Posted to the view's queue, so the measuring runs on the UI thread after the load
            // callback returns.
            responsibilities_content.post(new Runnable() {
                @Override
                public void run() {
                    // measure(0, 0) passes UNSPECIFIED for both axes, so the height is the
                    // content's natural height. A result under 150 gets 50 extra and every result
                    // gets another 50: 120 becomes 220, while 400 becomes 450.
                    responsibilities_content.measure(0, 0);
                    int h = responsibilities_content.getMeasuredHeight();
                    if (h < 150) {
                        h += 50;
                    }
                    ViewGroup.LayoutParams layoutParams = responsibilities_content.getLayoutParams();
                    layoutParams.height = h + 50;
                    responsibilities_content.setLayoutParams(layoutParams);
                }
            });
        }
    }

    /**
     * 显示内容
     *
     * @param stringId stringId
     */
    public void setTextText(@StringRes int stringId) {
        setTextText(getContext().getString(stringId));
    }

    /**
     * 显示内容
     *
     * @param text text
     */
    public void setTextText(String text) {
        WebSettings webSettings = responsibilities_content.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Text is drawn at 300% of normal size; wide viewport plus overview mode scale the page to
        // the view's width.
        webSettings.setTextZoom(300);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        // File access and cross access from file URLs are off, so the loaded HTML cannot read
        // local files.
        webSettings.setAllowFileAccess(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //重写WebViewClient，在完成加载时调整高度
        responsibilities_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Every finished load, including the one requested by reload below, resizes the
                // WebView.
                new Mobile().onGetWebContentHeight();
            }
        });
       //使WebView不显示滚动条
        responsibilities_content.setHorizontalScrollBarEnabled(false);
        responsibilities_content.setVerticalScrollBarEnabled(false);

        String baseUrl=null;
        String mimeType="text/html";
        String encoding="UTF-8";
        String historyUrl=null;
        // With a null base URL and history URL the string is loaded as UTF-8 HTML; reload() then
        // requests a second load.
        responsibilities_content.loadDataWithBaseURL(baseUrl, text, mimeType, encoding, historyUrl);
        responsibilities_content.reload();

        // Showing HTML hides the plain text view; emptyData reverses this.
        responsibilities_content.setVisibility(View.VISIBLE);
        mTextTv.setVisibility(View.GONE);
    }

    /**
     * Puts the plain text view back in place of the WebView, for when there is nothing to render.
     */
    public void emptyData() {
        mTextTv.setVisibility(View.VISIBLE);
        responsibilities_content.setVisibility(View.GONE);
    }

    /**
     * @return the mTitleTv
     */
    public final TextView getTitleTv() {
        return mTitleTv;
    }

    /**
     * 文字颜色
     *
     * @param titleColor 主标题颜色
     * @param otherColor 提示文字颜色
     */
    public void setColor(int titleColor, int otherColor, int mode) {
        // Both colours are colour resource IDs resolved through ContextCompat. Mode 1 colours
        // title and text separately, mode 2 uses titleColor for both, and any other mode changes
        // nothing.
        if (mode == 1) {
            mTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            mTextTv.setTextColor(ContextCompat.getColor(getContext(), otherColor));
        }
        if (mode == 2) {
            mTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            mTextTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
        }

    }

    /**
     * 添加监听的内部类
     */
    private class DialogClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Only the icon forwards to the callback, which must be set through setClicklistener
            // before the icon is tapped; title taps fall through and do nothing.
            switch (v.getId()) {
                case R.id.contacts_responsibilities_iv:
                    clickListenerInterface.onOneClick();
                    break;
                case R.id.tv_dialog_title:
                default:
                    break;
            }
        }
    }

    /**
     * 按钮监听接口
     */
    public interface ClickListenerInterface {
        /**
         * Called when the icon in the dialog is tapped.
         */
        void onOneClick();
    }
}
