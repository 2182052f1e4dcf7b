// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.contacts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import wendu.dsbridge.DWebView;

/**
 * Binds DepartmentWebviewFragment's annotated fields to views in source and routes clicks on ten
 * views to its onViewClicked. unbind reverses both.
 */
public class DepartmentWebviewFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind call detects that and throws.
   */
  private DepartmentWebviewFragment target;

  /**
   * Each of these fields keeps a click-target view only so that unbind can remove its listener.
   * For last and next, which have no fragment field, these are the only references kept.
   */
  private View view2131820715;

  private View view2131820716;

  private View view2131820896;

  private View view2131820897;

  private View view2131820661;

  private View view2131820662;

  private View view2131820745;

  private View view2131820808;

  private View view2131820744;

  private View view2131820807;

  /**
   * Must run on the UI thread after the fragment's layout is inflated. A missing id makes
   * findRequiredView throw with the quoted field or method name in its message.
   */
  @UiThread
  public DepartmentWebviewFragment_ViewBinding(final DepartmentWebviewFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used where a view is both a field and a click
    // target. The description string only feeds the error message for a missing or mistyped view.
    view = Utils.findRequiredView(source, R.id.hr_bi_name_tv, "field 'hrBiNameTv' and method 'onViewClicked'");
    target.hrBiNameTv = Utils.castView(view, R.id.hr_bi_name_tv, "field 'hrBiNameTv'", TextView.class);
    view2131820715 = view;
    // The debouncing listener drops a tap that arrives before the previous click's re-enable has
    // run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten targets share one handler, which must tell them apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hr_bi_time_month_tv, "field 'hrBiTimeMonthTv' and method 'onViewClicked'");
    target.hrBiTimeMonthTv = Utils.castView(view, R.id.hr_bi_time_month_tv, "field 'hrBiTimeMonthTv'", TextView.class);
    view2131820716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are fields but not click targets are found and cast in a single step.
    target.timeMonthRl = Utils.findRequiredViewAsType(source, R.id.time_month_rl, "field 'timeMonthRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.start_time_days, "field 'startTimeDays' and method 'onViewClicked'");
    target.startTimeDays = Utils.castView(view, R.id.start_time_days, "field 'startTimeDays'", TextView.class);
    view2131820896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time_month, "field 'startTimeMonth' and method 'onViewClicked'");
    target.startTimeMonth = Utils.castView(view, R.id.start_time_month, "field 'startTimeMonth'", TextView.class);
    view2131820897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_days, "field 'endTimeDays' and method 'onViewClicked'");
    target.endTimeDays = Utils.castView(view, R.id.end_time_days, "field 'endTimeDays'", TextView.class);
    view2131820661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_month, "field 'endTimeMonth' and method 'onViewClicked'");
    target.endTimeMonth = Utils.castView(view, R.id.end_time_month, "field 'endTimeMonth'", TextView.class);
    view2131820662 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeQuantumDaysRl = Utils.findRequiredViewAsType(source, R.id.time_quantum_days_rl, "field 'timeQuantumDaysRl'", RelativeLayout.class);
    target.timeQuantumMonthRl = Utils.findRequiredViewAsType(source, R.id.time_quantum_month_rl, "field 'timeQuantumMonthRl'", RelativeLayout.class);
    // The view with this id must be a DWebView or a subclass, or the cast throws.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", DWebView.class);
    view = Utils.findRequiredView(source, R.id.last_type, "field 'lastType' and method 'onViewClicked'");
    target.lastType = Utils.castView(view, R.id.last_type, "field 'lastType'", TextView.class);
    view2131820745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_type, "field 'nextType' and method 'onViewClicked'");
    target.nextType = Utils.castView(view, R.id.next_type, "field 'nextType'", TextView.class);
    view2131820808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // last and next are click targets only, so no fragment field is assigned for them.
    view = Utils.findRequiredView(source, R.id.last, "method 'onViewClicked'");
    view2131820744 = view;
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
    // Copies target to a local and nulls the field first, so a repeated unbind fails fast instead
    // of clearing twice.
    DepartmentWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old views be collected while the fragment itself
    // lives on.
    target.hrBiNameTv = null;
    target.hrBiTimeMonthTv = null;
    target.timeMonthRl = null;
    target.startTimeDays = null;
    target.startTimeMonth = null;
    target.endTimeDays = null;
    target.endTimeMonth = null;
    target.timeQuantumDaysRl = null;
    target.timeQuantumMonthRl = null;
    target.mWebview = null;
    target.lastType = null;
    target.nextType = null;

    // Listeners are removed because each anonymous listener captures the fragment. Leaving them
    // would keep the fragment reachable from the old views.
    view2131820715.setOnClickListener(null);
    view2131820715 = null;
    view2131820716.setOnClickListener(null);
    view2131820716 = null;
    view2131820896.setOnClickListener(null);
    view2131820896 = null;
    view2131820897.setOnClickListener(null);
    view2131820897 = null;
    view2131820661.setOnClickListener(null);
    view2131820661 = null;
    view2131820662.setOnClickListener(null);
    view2131820662 = null;
    view2131820745.setOnClickListener(null);
    view2131820745 = null;
    view2131820808.setOnClickListener(null);
    view2131820808 = null;
    view2131820744.setOnClickListener(null);
    view2131820744 = null;
    view2131820807.setOnClickListener(null);
    view2131820807 = null;
  }
}
