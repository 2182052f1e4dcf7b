/*
 * Shows a risk description, passed in as an HTML string argument, inside a DWebView, and hides the
 * title and web view when the text is empty. onCreateView binds the views, reads the argument and
 * configures the web view before loading the HTML. After each page finishes loading, a script
 * makes every img tag call back into Java through the "imagelistener" bridge. openImage then wraps
 * the clicked URL in ImageData and posts it on EventBus so that a preview screen can show it.
 */
package com.telmerel.workportal.module.contacts.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.telmerel.workportal.R;
import com.telmerel.workportal.base.BaseFragment;
import com.telmerel.workportal.bean.ImageData;
import com.telmerel.workportal.bean.MessageEvent;
import com.telmerel.workportal.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 *
 *@describe: 风险描述Fragent
 */

public class RiskDescFragment  extends BaseFragment {

    /**
     * This is the single key that newInstance writes and onCreateView reads, so the two must
     * agree.
     */
    public static final String RISKDESC = "riskDesc";
    @BindView(R.id.risk_title)
    TextView riskTitle;
    @BindView(R.id.risk_webview)
    DWebView riskWebview;
    Unbinder unbinder;
    private String riskDesc;
    private View view;


    /**
     * A null or empty riskDesc is accepted here; it only leads to the views being hidden later.
     */
    public static RiskDescFragment newInstance(String riskDesc) {
        Bundle arguments = new Bundle();
        arguments.putString(RISKDESC,riskDesc);
        RiskDescFragment riskDescFragment =new RiskDescFragment();
        riskDescFragment.setArguments(arguments);
        return riskDescFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.department_risk, container, false);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() is null when the fragment was built without newInstance, and this line
        // would then throw.
        riskDesc = getArguments().getString(RISKDESC);

        // When the text is empty both views are hidden, but the web view is still configured and
        // loaded below.
        if (StringUtils.isEmpty(riskDesc)) {
            riskTitle.setVisibility(View.GONE);
            riskWebview.setVisibility(View.GONE);
        } else {
            riskTitle.setVisibility(View.VISIBLE);
            riskWebview.setVisibility(View.VISIBLE);
        }

        // The web view is configured before the HTML is loaded so that the JS bridge and
        // WebViewClient are already attached when the first page finishes.
        initWebview();
        riskWebview.loadDataWithBaseURL(null, riskDesc, "text/html", "UTF-8", null);
        return view;
    }

    private void initWebview() {
        WebSettings riskWebSettings = riskWebview.getSettings();
        riskWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content mode only exists from Lollipop on, hence the version check.
            riskWebSettings.setMixedContentMode(0);
        }
        riskWebSettings.setJavaScriptEnabled(true);
        // Text is drawn at 250 percent of its default size.
        riskWebSettings.setTextZoom(250);
        riskWebSettings.setUseWideViewPort(true);
        // Access to the file system and to file URLs is disabled, so the page can only show the
        // supplied HTML and the remote resources it references.
        riskWebSettings.setAllowFileAccess(false);
        riskWebSettings.setSupportZoom(true);
        riskWebSettings.setLoadWithOverviewMode(true);
        riskWebSettings.setAllowUniversalAccessFromFileURLs(false);
        riskWebSettings.setAllowFileAccessFromFileURLs(false);
        riskWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        // Returns null when the HTML has no matching img tags.
        String[] imageUrls = returnImageUrlsFromHtml(riskDesc);
        // The name "imagelistener" must match window.imagelistener in the script that
        // addImageClickListener injects.
        riskWebview.addJavascriptInterface(new MJavascriptInterface(getActivity(), imageUrls), "imagelistener");
        riskWebview.setWebViewClient(new MyTextViewWebViewClient());
    }

    public String[] returnImageUrlsFromHtml(String htmlCode) {
        List<String> imageSrcList = new ArrayList<String>();
        // Group 1 is an optional opening quote and group 2 is the src value, ending before a
        // quote, a line break or '>'. Matching ignores case, so <img class="a" src="pic/x.PNG">
        // gives group 1 = " and group 2 = pic/x.PNG.
        String regexp = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>";
        Pattern p = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
        // A null input is matched as an empty string, finds nothing, and ends in a null result.
        Matcher m = p.matcher(htmlCode == null ? "" : htmlCode);
        while (m.find()) {
            // 得到<img />数据
            // 匹配<img>中的src数据
            String imageSrc = null;
            String g1 = m.group(1);
            // Quoted src values are taken whole, and unquoted ones go through the split first.
            if (g1 == null || g1.trim().length() == 0) {
                imageSrc = m.group(2).split("//s+")[0];
            } else {
                imageSrc = m.group(2);
            }
            imageSrcList.add(imageSrc);
        }
        String[] imageUrls;
        // When nothing matched the result is null and not an empty array, so callers must check
        // for null.
        if (imageSrcList == null || imageSrcList.size() == 0) {
            Log.e("imageSrcList", "资讯中未匹配到图片链接");
            imageUrls = null;
        } else {
            imageUrls = imageSrcList.toArray(new String[imageSrcList.size()]);
        }
        return imageUrls;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears riskTitle and riskWebview; any use of them after onDestroyView would see
        // null.
        unbinder.unbind();
    }

    public class MJavascriptInterface {
        private Activity mContext;
        private String[] imageUrls;

        public MJavascriptInterface(Activity context, String[] imageUrls) {
            this.mContext = context;
            this.imageUrls = imageUrls;
        }

        @JavascriptInterface
        public void openImage(String img) {
            Log.e("图片资源", img + "");
            Gson gson = new Gson();
            JSONArray array = new JSONArray();
            JSONObject json = new JSONObject();
            JSONObject image = new JSONObject();
            try {
                image.put("url", img);
                image.put("text", "");
                array.put(image);
                json.put("position", 0);
                json.put("imageData", array);
                ImageData imageData = gson.fromJson(json.toString(), ImageData.class);
                EventBus.getDefault().post(new MessageEvent(MessageEvent.PREVIEW_IMG, imageData)); // 进入看大图界面
            } catch (Exception e) {
            }
        }
    }

    public class MyTextViewWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // JavaScript is switched on again at both page start and page finish, before the click
            // script is injected.
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageFinished(view, url);
            // The script runs after every finished load, once the DOM and its img elements exist.
            addImageClickListener(view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().setJavaScriptEnabled(true);
            super.onPageStarted(view, url, favicon);
        }

        private void addImageClickListener(WebView webView) {
            // Each img's onclick is replaced, overwriting any handler the page set, and this.src
            // passes the browser-resolved URL rather than the raw attribute.
            webView.loadUrl("javascript:(function(){" +
                    "var imgs = document.getElementsByTagName(\"img\"); " +
                    "for(var i=0;i<imgs.length;i++) {" +
                    " imgs[i].onclick=function()  {" +
                    "   window.imagelistener.openImage(this.src);" +
                    " } " +
                    "}" +
                    "})()");
        }
    }

}
