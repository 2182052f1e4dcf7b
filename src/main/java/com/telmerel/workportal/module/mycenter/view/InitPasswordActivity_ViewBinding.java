// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.XEditText;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the new and confirm password inputs and sends clicks on save_btn and login_relogin to the
 * activity's single onClick. unbind clears all of it and throws if called a second time.
 */
public class InitPasswordActivity_ViewBinding implements Unbinder {
  private InitPasswordActivity target;

  /**
   * The save_btn view is kept only so unbind can detach its listener; the next field does the same
   * for login_relogin.
   */
  private View view2131820875;

  private View view2131820759;

  @UiThread
  public InitPasswordActivity_ViewBinding(InitPasswordActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InitPasswordActivity_ViewBinding(final InitPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if either id is missing or is not an XEditText.
    target.newPasswordEt = Utils.findRequiredViewAsType(source, R.id.new_password_et, "field 'newPasswordEt'", XEditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", XEditText.class);
    // save_btn is bound only as a click source, with no field on the target.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view2131820875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons share onClick, which must branch on the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_relogin, "method 'onClick'");
    view2131820759 = view;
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
    InitPasswordActivity target = this.target;
    // target is nulled before anything else is released, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPasswordEt = null;
    target.confirmPasswordEt = null;

    // Removing the listeners drops the anonymous listeners that capture target.
    view2131820875.setOnClickListener(null);
    view2131820875 = null;
    view2131820759.setOnClickListener(null);
    view2131820759 = null;
  }
}
