// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.contacts.view;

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
 * Binds DialogActivity's title and text views and routes taps on two views to its onViewClicked.
 * unbind undoes both.
 */
public class DialogActivity_ViewBinding implements Unbinder {
  private DialogActivity target;

  private View view2131820653;

  private View view2131820632;

  @UiThread
  public DialogActivity_ViewBinding(DialogActivity target) {
    // The one-argument form binds against the window's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialogActivity_ViewBinding(final DialogActivity target, View source) {
    this.target = target;

    View view;
    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.tvDialogText = Utils.findRequiredViewAsType(source, R.id.tv_dialog_text, "field 'tvDialogText'", TextView.class);
    // dialog_rl and contacts_responsibilities_iv are click targets only. Both taps go to the same
    // onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.dialog_rl, "method 'onViewClicked'");
    view2131820653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contacts_responsibilities_iv, "method 'onViewClicked'");
    view2131820632 = view;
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
    DialogActivity target = this.target;
    // Throws on a second unbind because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.tvDialogText = null;

    view2131820653.setOnClickListener(null);
    view2131820653 = null;
    view2131820632.setOnClickListener(null);
    view2131820632 = null;
  }
}
