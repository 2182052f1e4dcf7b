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
 * Binds AttendanceNoteActivity's voice input, bottom text, bottom button and list, and sends
 * back_iv and save_btn clicks to one onViewClicked.
 */
public class AttendanceNoteActivity_ViewBinding implements Unbinder {
  private AttendanceNoteActivity target;

  private View view2131820855;

  private View view2131820875;

  @UiThread
  public AttendanceNoteActivity_ViewBinding(AttendanceNoteActivity target) {
    // The decor view is searched, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceNoteActivity_ViewBinding(final AttendanceNoteActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or mismatched type among these four throws at bind time with the field name.
    target.robotBottomTv = Utils.findRequiredViewAsType(source, R.id.robot_bottom_tv, "field 'robotBottomTv'", TextView.class);
    // The layout must place a VoiceInputLayout at et_dialog_one.
    target.etDialogOne = Utils.findRequiredViewAsType(source, R.id.et_dialog_one, "field 'etDialogOne'", VoiceInputLayout.class);
    target.robotBottomVitalSigns = Utils.findRequiredViewAsType(source, R.id.robot_bottom_vital_signs, "field 'robotBottomVitalSigns'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // Back and save share onViewClicked; the activity separates them by the view passed in.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceNoteActivity target = this.target;
    // target is nulled below, so this guard makes a repeated unbind fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.robotBottomTv = null;
    target.etDialogOne = null;
    target.robotBottomVitalSigns = null;
    target.recyclerView = null;

    // Each listener is cleared while its reference still exists, then the reference is dropped.
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820875.setOnClickListener(null);
    view2131820875 = null;
  }
}
