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
import com.telmerel.workportal.widget.XEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the current, new and confirm password inputs plus the forgot-password text, and routes
 * clicks on forgot_password, back_iv and save_btn to the activity's one onClick. unbind reverses
 * every step.
 */
public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * The forgot_password view is held so unbind can clear its listener; the next two fields do the
   * same for back_iv and save_btn.
   */
  private View view2131820683;

  private View view2131820855;

  private View view2131820875;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Searches from the decor view, so this needs setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has the wrong type, so a layout mismatch
    // surfaces when the screen opens.
    target.currentPasswordEt = Utils.findRequiredViewAsType(source, R.id.current_password_et, "field 'currentPasswordEt'", XEditText.class);
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", XEditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", XEditText.class);
    // forgot_password is both a field and a click source: it is looked up once, then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'forgotPassword' and method 'onClick'");
    target.forgotPassword = Utils.castView(view, R.id.forgot_password, "field 'forgotPassword'", TextView.class);
    view2131820683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // back_iv and save_btn have click bindings only, so no target field is set for them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view2131820875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clicks go to the same onClick, which separates them by view id.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // target is cleared before the views are released, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these four fields are null on the activity, so later code must not use them.
    target.currentPasswordEt = null;
    target.newPasswordEt = null;
    target.confirmPasswordEt = null;
    target.forgotPassword = null;

    // Removing the listeners releases the anonymous listeners that hold target.
    view2131820683.setOnClickListener(null);
    view2131820683 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820875.setOnClickListener(null);
    view2131820875 = null;
  }
}
