/*
 * Lays full-size loading and error views over a parent ViewGroup chosen once at construction: the
 * content frame if root contains android.R.id.content, otherwise root itself. At most one loading
 * view and one error view are tracked. startLoading and showLoadingErrorView remove the current
 * error view before adding, and stopLoading removes the loading view. Each overlay is added above
 * the existing children. Calls change the view tree, so they belong on the UI thread.
 */
package com.telmerel.workportal.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmerel.workportal.R;

/**
 * 页面加载状态：在页面(Activity 的内容区或 Fragment 的根布局)上盖一层加载中 / 加载失败 / 无网络视图
 */
public class LoadViewUtil {

    /** 加载失败 */
    public static final int LOADING_ERROR_VIEW = 1;
    /** 无网络 */
    public static final int LOADING_NONET_VIEW = 2;

    private final Context context;
    private final ViewGroup parent;
    private View loadingView;
    private View errorView;

    private LoadViewUtil(View root, Context context) {
        this.context = context;
        View content = root.findViewById(android.R.id.content);
        // The cast expects root, or its content view, to be a ViewGroup.
        parent = (ViewGroup) (content != null ? content : root);
    }

    /**
     * @param root Activity 的 DecorView 或 Fragment 的根布局
     */
    public static LoadViewUtil init(View root, Context context) {
        return new LoadViewUtil(root, context);
    }

    /** 显示加载中(会先去掉失败视图) */
    public void startLoading() {
        remove(errorView);
        errorView = null;
        // An existing loading view is reused, so repeated startLoading calls add only one.
        if (loadingView == null) {
            // 页面上的加载中透明且不拦截点击，标题栏的返回仍可用
            loadingView = inflate(R.layout.loading_view);
            loadingView.setBackground(null);
            loadingView.setClickable(false);
        }
    }

    /** 去掉加载中视图 */
    public void stopLoading() {
        remove(loadingView);
        loadingView = null;
    }

    /**
     * 显示加载失败或无网络视图，点击后去掉该视图并回调 listener
     *
     * @param type LOADING_ERROR_VIEW 或 LOADING_NONET_VIEW
     */
    public void showLoadingErrorView(int type, OnReloadListener listener) {
        remove(errorView);
        // Any type other than LOADING_NONET_VIEW shows the generic error layout.
        errorView = inflate(type == LOADING_NONET_VIEW ? R.layout.loading_nonet_view : R.layout.loading_error_view);
        errorView.setOnClickListener(v -> {
            // The click removes only this overlay; a loading view, if present, stays.
            remove(errorView);
            errorView = null;
            if (listener != null) listener.onReload();
        });
    }

    private View inflate(int layout) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        // Overlays are made clickable so touches do not reach the page below; startLoading undoes
        // this for the loading view.
        view.setClickable(true);
        // Added last so it draws above the existing children, with LayoutParams that fill the
        // parent.
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    private void remove(View view) {
        if (view != null) parent.removeView(view);
    }

    /** 重新加载回调 */
    public interface OnReloadListener {
        void onReload();
    }
}
