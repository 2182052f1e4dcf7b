/*
 * Shared constants and the callback contract for the H5 screens: intent extra keys, message and
 * request codes, and the view operations a presenter can call back on.
 */
package com.telmerel.workportal.module.h5.view;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

public interface IH5View {

    int WEB_VIEW_LONG_CLICK = 101;

    String H5_URL = "url";
    String H5_TITLE = "title";
    String H5_RIGHT_BUTTON_TEXT = "right_button_text";
    String H5_IS_SHOW_SHARE_BUT = "isshowsharebut";
    String H5_IS_REFRESH = "is_refresh";
    String H5_IS_SHOW_BACK = "isshow";
    String H5_IS_SHOW_FLOATBALL = "is_show_floatball";
    /**
     * 页面加载超时
     */
    int MSG_PAGE_TIMEOUT = 404;

    /**
     * H5Activity.onActivityResult uses these two request codes to decide which upload callback,
     * the single-Uri one or the Uri-array one, receives the chosen file.
     */
    int FILECHOOSER_RESULTCODE = 1;
    int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;


    void setTitle(String title);


    void canGoBack(boolean canGoBack);

    void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    void hideCustomView();

    void openFileChooserImpl(ValueCallback<Uri> uploadMsg);

    void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, String acceptType);

    void sendImageToWechat(String bitmap);

    void sendImageToQQ(String bitmap);
}
