/*
 * Connects a CreateGestureActivity to its layout. The constructor looks up five views by id,
 * stores them in the activity's fields, and attaches debounced click listeners to three of them
 * that call back into the activity. unbind() undoes all of this exactly once. The three clicked
 * views are kept in this object so their listeners can be detached later.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.star.lockpattern.widget.LockPatternIndicator;
import com.star.lockpattern.widget.LockPatternView;
import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.RoastOrItService;

public class CreateGestureActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind(). unbind() treats null here as a sign that it was already
   * called.
   */
  private CreateGestureActivity target;

  private View createGestureSkipView;

  private View resetBtnView;

  private View backIvView;

  @UiThread
  public CreateGestureActivity_ViewBinding(CreateGestureActivity target) {
    // Searches from the window's decor view, so the content view must already be set and every id
    // below must exist in the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateGestureActivity_ViewBinding(final CreateGestureActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type. The quoted string
    // only names the field in that error.
    target.lockPatternIndicator = Utils.findRequiredViewAsType(source, R.id.lockPatterIndicator, "field 'lockPatternIndicator'", LockPatternIndicator.class);
    target.lockPatternView = Utils.findRequiredViewAsType(source, R.id.lockPatternView, "field 'lockPatternView'", LockPatternView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.messageTv, "field 'messageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_gesture_skip, "field 'createGestureSkip' and method 'onViewClicked'");
    target.createGestureSkip = Utils.castView(view, R.id.create_gesture_skip, "field 'createGestureSkip'", TextView.class);
    createGestureSkipView = view;
    // The skip view and the back icon both call the same onViewClicked, which must tell them apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tcB = Utils.findRequiredViewAsType(source, R.id.tc_b, "field 'tcB'", RoastOrItService.class);
    view = Utils.findRequiredView(source, R.id.resetBtn, "method 'resetLockPattern'");
    resetBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetLockPattern();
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
    CreateGestureActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockPatternIndicator = null;
    target.lockPatternView = null;
    target.messageTv = null;
    target.createGestureSkip = null;
    target.tcB = null;

    // Listeners are cleared so the views stop holding the activity through the anonymous
    // callbacks.
    createGestureSkipView.setOnClickListener(null);
    createGestureSkipView = null;
    resetBtnView.setOnClickListener(null);
    resetBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
