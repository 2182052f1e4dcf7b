// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.contacts.view.VoiceInputLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects ten views of AttendanceAppealActivity to its fields and four click targets to its
 * single onViewClicked, then reverses both in unbind; each field must be non-private and typed to
 * match the class passed in, or the cast fails at bind time.
 */
public class AttendanceAppealActivity_ViewBinding implements Unbinder {
  private AttendanceAppealActivity target;

  /**
   * One field per click target, holding the view only so unbind can clear its listener.
   */
  private View view2131820855;

  private View view2131820875;

  private View view2131820642;

  private View view2131820640;

  @UiThread
  public AttendanceAppealActivity_ViewBinding(AttendanceAppealActivity target) {
    // Uses the whole window as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceAppealActivity_ViewBinding(final AttendanceAppealActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout, naming the field in the message, so
    // a renamed layout id fails here rather than later.
    target.plaintiff = Utils.findRequiredViewAsType(source, R.id.plaintiff, "field 'plaintiff'", TextView.class);
    target.actualTime = Utils.findRequiredViewAsType(source, R.id.actual_check_in_time, "field 'actualTime'", TextView.class);
    target.normalTime = Utils.findRequiredViewAsType(source, R.id.normal_check_in_time, "field 'normalTime'", TextView.class);
    target.correctSignInTimeTv = Utils.findRequiredViewAsType(source, R.id.correct_sign_in_time_tv, "field 'correctSignInTimeTv'", TextView.class);
    target.correctSignBackTimeTv = Utils.findRequiredViewAsType(source, R.id.correct_sign_back_time_tv, "field 'correctSignBackTimeTv'", TextView.class);
    target.abnormalCase = Utils.findRequiredViewAsType(source, R.id.abnormal_case, "field 'abnormalCase'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // etDialogOne is bound as VoiceInputLayout from the contacts module, so the layout must use
    // that exact class at this id.
    target.etDialogOne = Utils.findRequiredViewAsType(source, R.id.et_dialog_one, "field 'etDialogOne'", VoiceInputLayout.class);
    target.robotBottomTv = Utils.findRequiredViewAsType(source, R.id.robot_bottom_tv, "field 'robotBottomTv'", TextView.class);
    target.robotBottomVitalSigns = Utils.findRequiredViewAsType(source, R.id.robot_bottom_vital_signs, "field 'robotBottomVitalSigns'", Button.class);
    // All four targets feed the same onViewClicked, which has to branch on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    view2131820875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The _rl containers, not the _tv text views bound above, receive the clicks for the two
    // correction times.
    view = Utils.findRequiredView(source, R.id.correct_sign_in_time_rl, "method 'onViewClicked'");
    view2131820642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.correct_sign_back_time_rl, "method 'onViewClicked'");
    view2131820640 = view;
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
    AttendanceAppealActivity target = this.target;
    // Throws on a second call because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbinding.
    target.plaintiff = null;
    target.actualTime = null;
    target.normalTime = null;
    target.correctSignInTimeTv = null;
    target.correctSignBackTimeTv = null;
    target.abnormalCase = null;
    target.recyclerView = null;
    target.etDialogOne = null;
    target.robotBottomTv = null;
    target.robotBottomVitalSigns = null;

    // Detaching each listener breaks the view's link to it, and so to the captured target.
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820875.setOnClickListener(null);
    view2131820875 = null;
    view2131820642.setOnClickListener(null);
    view2131820642 = null;
    view2131820640.setOnClickListener(null);
    view2131820640 = null;
  }
}
