/*
 * Fragment-side counterpart of the activity's full-screen video handling. showCustomView hides the
 * system bars of the given activity and hides fixed positions in the flattened view tree, picked
 * by the tree's size. hideCustomView only restores the primary status bar colour, so views hidden
 * earlier stay invisible.
 */
package com.telmerel.workportal.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.telmerel.workportal.R;

import java.util.ArrayList;
import java.util.List;

public class BaseH5Fragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * 显示自定义视图
     *
     * @param view
     * @param callback
     */
    public void showCustomView(Activity activity, View view, IX5WebChromeClient.CustomViewCallback callback) {

        ImmersionBar.with(activity).transparentBar().hideBar(BarHide.FLAG_HIDE_BAR).init();
        // Any list size other than the four checked hides nothing.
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

    public void hideCustomView(Activity activity) {

        ImmersionBar.with(activity).reset().statusBarColor(R.color.primary).init();


    }
}
