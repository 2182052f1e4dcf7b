/*
 * Binds QRCActivity's back_iv view so that its clicks reach target.onViewClicked through a
 * debouncing listener. unbind detaches that listener and drops both references, and a second call
 * to unbind throws.
 */
package com.telmerel.workportal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QRCActivity_ViewBinding implements Unbinder {
  private QRCActivity target;

  private View backIv;

  @UiThread
  public QRCActivity_ViewBinding(QRCActivity target) {
    // Uses the activity window's decor view as the search root, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCActivity_ViewBinding(final QRCActivity target, View source) {
    this.target = target;

    backIv = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backIv.setOnClickListener(null);
    backIv = null;
  }
}
