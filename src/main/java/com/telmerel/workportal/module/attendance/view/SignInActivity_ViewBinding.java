/*
 * Connects SignInActivity's view fields to views found under a root view and routes clicks on
 * three views to the activity's onViewClicked. Each required lookup throws an exception naming the
 * field when the view is absent. unbind reverses all of this and may run once; the stored view
 * references let it detach the click listeners.
 */
package com.telmerel.workportal.module.attendance.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View repositionTvView;
  private View clockInButtonView;
  private View myWorkAttendanceView;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // Uses the window's decor view as root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    target.attendanceRl = Utils.findRequiredViewAsType(source, R.id.attendance_rl, "field 'attendanceRl'", RecyclerView.class);
    target.positioningTv = Utils.findRequiredViewAsType(source, R.id.positioning_tv, "field 'positioningTv'", TextView.class);
    // The found view is kept so unbind can remove its listener later.
    View view = Utils.findRequiredView(source, R.id.reposition_tv, "field 'repositionTv' and method 'onViewClicked'");
    target.repositionTv = Utils.castView(view, R.id.reposition_tv, "field 'repositionTv'", TextView.class);
    repositionTvView = view;
    // The debouncing listener drops a click that follows another in quick succession and passes
    // the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date, "field 'date_tv'", TextView.class);
    target.wifi_tv = Utils.findRequiredViewAsType(source, R.id.wifi_tv, "field 'wifi_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clock_in_button, "field 'clockInButton' and method 'onViewClicked'");
    target.clockInButton = Utils.castView(view, R.id.clock_in_button, "field 'clockInButton'", TextView.class);
    clockInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.locationLl = Utils.findRequiredViewAsType(source, R.id.location_ll, "field 'locationLl'", RelativeLayout.class);
    // This view has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.my_work_attendance, "method 'onViewClicked'");
    myWorkAttendanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity holds no view references afterwards.
    target.attendanceRl = null;
    target.positioningTv = null;
    target.repositionTv = null;
    target.date_tv = null;
    target.wifi_tv = null;
    target.clockInButton = null;
    target.locationLl = null;

    // Clearing the listeners stops the views from calling into the released activity.
    repositionTvView.setOnClickListener(null);
    repositionTvView = null;
    clockInButtonView.setOnClickListener(null);
    clockInButtonView = null;
    myWorkAttendanceView.setOnClickListener(null);
    myWorkAttendanceView = null;
  }
}
