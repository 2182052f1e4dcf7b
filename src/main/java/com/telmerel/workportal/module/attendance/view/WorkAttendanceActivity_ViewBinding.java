// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.attendance.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.ldf.calendar.view.MonthPager;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Assigns WorkAttendanceActivity's view fields and routes taps on three views to target.click.
 * unbind undoes both steps.
 */
public class WorkAttendanceActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, so a second unbind finds it null and throws.
   */
  private WorkAttendanceActivity target;

  /**
   * Each of these fields is kept only so that unbind can detach the listener it set.
   */
  private View view2131820587;

  private View view2131820597;

  private View view2131820855;

  @UiThread
  public WorkAttendanceActivity_ViewBinding(WorkAttendanceActivity target) {
    // The window's decor view is the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkAttendanceActivity_ViewBinding(final WorkAttendanceActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has a different type, findRequiredViewAsType throws an
    // IllegalStateException naming the quoted field.
    target.absenteeismTv = Utils.findRequiredViewAsType(source, R.id.absenteeism_tv, "field 'absenteeismTv'", TextView.class);
    target.lateTv = Utils.findRequiredViewAsType(source, R.id.late_tv, "field 'lateTv'", TextView.class);
    target.leaveEarlyTv = Utils.findRequiredViewAsType(source, R.id.leave_early_tv, "field 'leaveEarlyTv'", TextView.class);
    target.monthPager = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'monthPager'", MonthPager.class);
    view = Utils.findRequiredView(source, R.id.appeal_button, "field 'appealButton' and method 'click'");
    target.appealButton = Utils.castView(view, R.id.appeal_button, "field 'appealButton'", TextView.class);
    view2131820587 = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.rvToDoList = Utils.findRequiredViewAsType(source, R.id.list, "field 'rvToDoList'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_today_button, "field 'back_today_button' and method 'click'");
    target.back_today_button = Utils.castView(view, R.id.back_today_button, "field 'back_today_button'", TextView.class);
    view2131820597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // back_iv only receives a click listener; no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'click'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkAttendanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeat call throws instead of clearing everything twice.
    this.target = null;

    // Dropping the field references means the activity stops holding these views after unbinding.
    target.absenteeismTv = null;
    target.lateTv = null;
    target.leaveEarlyTv = null;
    target.monthPager = null;
    target.appealButton = null;
    target.rvToDoList = null;
    target.title = null;
    target.back_today_button = null;

    // The listeners capture target, so they are removed as well.
    view2131820587.setOnClickListener(null);
    view2131820587 = null;
    view2131820597.setOnClickListener(null);
    view2131820597 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
  }
}
