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
 * Binds the version TextView of BCISSettingsFragment and sends taps on exit_btn,
 * language_settings, modify_password and blank_space to onViewClicked; unbind reverses it.
 */
public class BCISSettingsFragment_ViewBinding implements Unbinder {
  private BCISSettingsFragment target;

  private View view2131820669;

  private View view2131820743;

  private View view2131820774;

  private View view2131820605;

  @UiThread
  public BCISSettingsFragment_ViewBinding(final BCISSettingsFragment target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if version is missing or not a TextView.
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exit_btn, "method 'onViewClicked'");
    view2131820669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.language_settings, "method 'onViewClicked'");
    view2131820743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.modify_password, "method 'onViewClicked'");
    view2131820774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // blank_space is a click target too and reaches the same handler as the other three.
    view = Utils.findRequiredView(source, R.id.blank_space, "method 'onViewClicked'");
    view2131820605 = view;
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
    BCISSettingsFragment target = this.target;
    // Stops a repeated unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;

    // Listener removal precedes nulling for each of the four views.
    view2131820669.setOnClickListener(null);
    view2131820669 = null;
    view2131820743.setOnClickListener(null);
    view2131820743 = null;
    view2131820774.setOnClickListener(null);
    view2131820774 = null;
    view2131820605.setOnClickListener(null);
    view2131820605 = null;
  }
}
