// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.suke.widget.SwitchButton;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Wires AccountSecurityActivity's gesture switch and two click targets to the activity and undoes
 * it in unbind; the activity's bound field and onViewClicked(View) must not be private, since this
 * class assigns and calls them directly.
 */
public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  /**
   * Kept only so unbind can remove the back_iv listener.
   */
  private View view2131820855;

  private View view2131820774;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Searches the window's decor view, so setContentView must already have run or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // The layout must hold a SwitchButton at this id; any other view type fails the cast and
    // throws here.
    target.gesturePasswordButton = Utils.findRequiredViewAsType(source, R.id.gesture_password_button, "field 'gesturePasswordButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both targets reach the same onViewClicked, so the activity must tell them apart by p0's
        // id.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gesturePasswordButton = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // anonymous listeners, which capture target.
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820774.setOnClickListener(null);
    view2131820774 = null;
  }
}
