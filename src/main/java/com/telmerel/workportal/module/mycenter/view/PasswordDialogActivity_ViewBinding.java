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
 * Binds the subtitle text and the set_password text, and routes clicks on set_password,
 * tv_dialog_cancel and tv_dialog_confirm to one onViewClicked. unbind clears everything once and
 * throws on a second call.
 */
public class PasswordDialogActivity_ViewBinding implements Unbinder {
  private PasswordDialogActivity target;

  /**
   * The set_password view is held for unbind to clear; the next two fields hold the cancel and
   * confirm views for the same reason.
   */
  private View view2131820885;

  private View view2131820930;

  private View view2131820931;

  @UiThread
  public PasswordDialogActivity_ViewBinding(PasswordDialogActivity target) {
    // The decor view is the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordDialogActivity_ViewBinding(final PasswordDialogActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if dialog_subtitle_title is missing or not a TextView.
    target.dialogSubtitleTitle = Utils.findRequiredViewAsType(source, R.id.dialog_subtitle_title, "field 'dialogSubtitleTitle'", TextView.class);
    // set_password is needed as both a field and a click source, so it is looked up once and cast.
    view = Utils.findRequiredView(source, R.id.set_password, "field 'setPassword' and method 'onViewClicked'");
    target.setPassword = Utils.castView(view, R.id.set_password, "field 'setPassword'", TextView.class);
    view2131820885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cancel and confirm buttons are bound for clicks only; no target field receives them.
    view = Utils.findRequiredView(source, R.id.tv_dialog_cancel, "method 'onViewClicked'");
    view2131820930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dialog_confirm, "method 'onViewClicked'");
    view2131820931 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clicks share onViewClicked, which must branch on the view's id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordDialogActivity target = this.target;
    // target is nulled before the views are released, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogSubtitleTitle = null;
    target.setPassword = null;

    // Removing the listeners drops the anonymous listeners that capture target.
    view2131820885.setOnClickListener(null);
    view2131820885 = null;
    view2131820930.setOnClickListener(null);
    view2131820930 = null;
    view2131820931.setOnClickListener(null);
    view2131820931 = null;
  }
}
