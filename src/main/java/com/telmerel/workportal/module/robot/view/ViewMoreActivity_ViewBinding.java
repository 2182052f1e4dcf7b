/*
 * Binds ViewMoreActivity's back_iv view: the one-argument constructor uses the window's decor view
 * as the search root, then the view is found by id and its clicks are debounced and forwarded to
 * target.onViewClicked. ButterKnife's findRequiredView fails when the id is missing. unbind
 * removes the listener and releases both references.
 */
package com.telmerel.workportal.module.robot.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

public class ViewMoreActivity_ViewBinding implements Unbinder {
  private ViewMoreActivity target;

  private View view7f090052;

  @UiThread
  public ViewMoreActivity_ViewBinding(ViewMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewMoreActivity_ViewBinding(final ViewMoreActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view7f090052 = view;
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
    // target doubles as the bound flag, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f090052.setOnClickListener(null);
    view7f090052 = null;
  }
}
