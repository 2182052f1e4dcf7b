/*
 * Connects QRCActivity's back_iv view to its onViewClicked method through a debouncing click
 * listener; unbind removes that listener and drops the stored view and target.
 */
package com.telmerel.workportal.qrCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

public class QRCActivity_ViewBinding implements Unbinder {
    private QRCActivity target;

    private View view2131820855;

    @UiThread
    public QRCActivity_ViewBinding(QRCActivity target) {
        // Uses the window's decor view as the root in which back_iv is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QRCActivity_ViewBinding(final QRCActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131820855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only one unbind is allowed, because target is set to null and a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        view2131820855.setOnClickListener(null);
        view2131820855 = null;
    }
}
