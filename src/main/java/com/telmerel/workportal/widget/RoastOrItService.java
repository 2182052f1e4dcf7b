/*
 * A text view that opens ITServiceActivity with IT_SERVICE_TYPE when clicked.
 */
package com.telmerel.workportal.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.telmerel.workportal.R;
import com.telmerel.workportal.module.workbench.view.ITServiceActivity;

/**
 * 吐槽 / IT服务入口：点击打开IT服务台
 */
public class RoastOrItService extends AppCompatTextView {

    public RoastOrItService(Context context) {
        this(context, null);
    }

    public RoastOrItService(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default label widget_it_service applies only when the layout attributes gave no
        // text.
        if (TextUtils.isEmpty(getText())) setText(R.string.widget_it_service);
        // The view's own Context is read at click time to start the Activity.
        setOnClickListener(v -> ITServiceActivity.openActivity(getContext(), ITServiceActivity.IT_SERVICE_TYPE));
    }
}
