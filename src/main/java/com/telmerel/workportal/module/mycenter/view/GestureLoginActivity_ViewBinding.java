/*
 * Binds GestureLoginActivity's pattern view and message text and attaches debounced listeners. The
 * forget button calls forgetGesturePasswrod and the back icon calls onViewClicked. unbind clears
 * the activity fields and both listeners, and throws if called a second time.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.star.lockpattern.widget.LockPatternView;
import com.telmerel.workportal.R;

public class GestureLoginActivity_ViewBinding implements Unbinder {
  private GestureLoginActivity target;

  private View forgetGestureBtnView;

  private View backIvView;

  @UiThread
  public GestureLoginActivity_ViewBinding(GestureLoginActivity target) {
    // Searches from the window's decor view, so the layout must already be set, as onCreate does
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureLoginActivity_ViewBinding(final GestureLoginActivity target, View source) {
    this.target = target;

    View view;
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.messageTv, "field 'messageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forgetGestureBtn, "method 'forgetGesturePasswrod'");
    // Kept so that unbind can remove the listener and drop this view's reference to the activity.
    forgetGestureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetGesturePasswrod();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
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
    GestureLoginActivity target = this.target;
    // The null check turns a second unbind into an IllegalStateException instead of a silent
    // no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockPatternView = null;
    target.messageTv = null;

    forgetGestureBtnView.setOnClickListener(null);
    forgetGestureBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
