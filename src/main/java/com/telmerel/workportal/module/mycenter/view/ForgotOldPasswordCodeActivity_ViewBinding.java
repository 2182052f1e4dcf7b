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
 * Binds the activity's phone-number text, code input and obtain-code text, and routes clicks on
 * obtain_text, back_iv and next to one onViewClicked. unbind reverses every step and can run only
 * once.
 */
public class ForgotOldPasswordCodeActivity_ViewBinding implements Unbinder {
  private ForgotOldPasswordCodeActivity target;

  /**
   * Holds the obtain_text view only so unbind can remove its listener; the two fields below do the
   * same for back_iv and next.
   */
  private View view2131820815;

  private View view2131820855;

  private View view2131820807;

  @UiThread
  public ForgotOldPasswordCodeActivity_ViewBinding(ForgotOldPasswordCodeActivity target) {
    // Searches from the window's decor view, so this constructor needs the activity's content view
    // to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgotOldPasswordCodeActivity_ViewBinding(final ForgotOldPasswordCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the layout lacks the id or the view has another type. A
    // layout change therefore fails as soon as the screen opens, not on first use.
    target.mobilePhoneNo = Utils.findRequiredViewAsType(source, R.id.mobile_phone_no, "field 'mobilePhoneNo'", TextView.class);
    target.verification_code = Utils.findRequiredViewAsType(source, R.id.verification_code, "field 'verification_code'", XEditText.class);
    // obtain_text is both a field and a click source, so it is looked up once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.obtain_text, "field 'obtainText' and method 'onViewClicked'");
    target.obtainText = Utils.castView(view, R.id.obtain_text, "field 'obtainText'", TextView.class);
    view2131820815 = view;
    // The debouncing listener ignores further debounced clicks until the main thread re-enables
    // them, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views call the same onViewClicked, which has to tell them apart by the view it
        // receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    view2131820807 = view;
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
    ForgotOldPasswordCodeActivity target = this.target;
    // target is cleared before the views are released, so a second unbind hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobilePhoneNo = null;
    target.verification_code = null;
    target.obtainText = null;

    // Removing the listeners drops the anonymous listeners that capture target, which lets the
    // activity be collected.
    view2131820815.setOnClickListener(null);
    view2131820815 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820807.setOnClickListener(null);
    view2131820807 = null;
  }
}
