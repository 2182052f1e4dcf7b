// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds four TextViews of AttendanceHandlingActivity and routes taps on back_iv, appeal_form_rl,
 * leave_form_rl and travel_form_rl to onViewClicked; unbind undoes both.
 */
public class AttendanceHandlingActivity_ViewBinding implements Unbinder {
  private AttendanceHandlingActivity target;

  /**
   * Saved only so unbind can detach the back_iv listener.
   */
  private View view2131820855;

  private View view2131820588;

  private View view2131820748;

  private View view2131820927;

  @UiThread
  public AttendanceHandlingActivity_ViewBinding(AttendanceHandlingActivity target) {
    // Searches the decor view, which holds the layout only after the activity's content has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceHandlingActivity_ViewBinding(final AttendanceHandlingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // a TextView.
    target.abnormalCase = Utils.findRequiredViewAsType(source, R.id.abnormal_case, "field 'abnormalCase'", TextView.class);
    target.actualCheckInTime = Utils.findRequiredViewAsType(source, R.id.actual_check_in_time, "field 'actualCheckInTime'", TextView.class);
    target.normalCheckInTime = Utils.findRequiredViewAsType(source, R.id.normal_check_in_time, "field 'normalCheckInTime'", TextView.class);
    target.formSubmitTv = Utils.findRequiredViewAsType(source, R.id.form_submit_tv, "field 'formSubmitTv'", TextView.class);
    // Back and the three form rows share one handler, so the activity must switch on the view id.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    // The debouncing wrapper ignores a second tap before its reset runs, so a quick double tap
    // calls onViewClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appeal_form_rl, "method 'onViewClicked'");
    view2131820588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_form_rl, "method 'onViewClicked'");
    view2131820748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.travel_form_rl, "method 'onViewClicked'");
    view2131820927 = view;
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
    AttendanceHandlingActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.abnormalCase = null;
    target.actualCheckInTime = null;
    target.normalCheckInTime = null;
    target.formSubmitTv = null;

    // Listeners are removed before the references are nulled; the reverse order would lose the
    // handle needed to remove them.
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820588.setOnClickListener(null);
    view2131820588 = null;
    view2131820748.setOnClickListener(null);
    view2131820748 = null;
    view2131820927.setOnClickListener(null);
    view2131820927 = null;
  }
}
