// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.contacts.view.VoiceInputLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects the views of CEOEmailActivity to its fields and routes taps on four views to its single
 * onClick method; unbind reverses every step and may run only once.
 */
public class CEOEmailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private CEOEmailActivity target;

  /**
   * These four fields keep the clickable views back_iv, save_btn, it_service_rl and
   * is_real_name_rl, in that order, so unbind can detach their listeners.
   */
  private View view2131820855;

  private View view2131820875;

  private View view2131820730;

  private View view2131820726;

  @UiThread
  public CEOEmailActivity_ViewBinding(CEOEmailActivity target) {
    // Searches the whole window from its decor view, so it must run after setContentView, or the
    // required views are missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CEOEmailActivity_ViewBinding(final CEOEmailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text names the field in that error.
    target.etDialogOne = Utils.findRequiredViewAsType(source, R.id.et_dialog_one, "field 'etDialogOne'", VoiceInputLayout.class);
    target.ceoEmailTitleName = Utils.findRequiredViewAsType(source, R.id.ceo_emali_title_name, "field 'ceoEmailTitleName'", TextView.class);
    target.isRealNameTv = Utils.findRequiredViewAsType(source, R.id.is_real_name, "field 'isRealNameTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.robotBottomTv = Utils.findRequiredViewAsType(source, R.id.robot_bottom_tv, "field 'robotBottomTv'", TextView.class);
    target.robotBottomVitalSigns = Utils.findRequiredViewAsType(source, R.id.robot_bottom_vital_signs, "field 'robotBottomVitalSigns'", Button.class);
    target.robotBottomLl = Utils.findRequiredViewAsType(source, R.id.robot_bottom_ll, "field 'robotBottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view2131820855 = view;
    // Debouncing drops a click that arrives while a previous debounced click is still pending, so
    // a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners share this method, so onClick must branch on the id of the view it
        // receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view2131820875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.it_service_rl, "method 'onClick'");
    view2131820730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.is_real_name_rl, "method 'onClick'");
    view2131820726 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CEOEmailActivity target = this.target;
    // A second unbind fails fast here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDialogOne = null;
    target.ceoEmailTitleName = null;
    target.isRealNameTv = null;
    target.recyclerView = null;
    target.robotBottomTv = null;
    target.robotBottomVitalSigns = null;
    target.robotBottomLl = null;

    // Removing the listeners drops the references to the activity that the anonymous classes hold.
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820875.setOnClickListener(null);
    view2131820875 = null;
    view2131820730.setOnClickListener(null);
    view2131820730 = null;
    view2131820726.setOnClickListener(null);
    view2131820726 = null;
  }
}
