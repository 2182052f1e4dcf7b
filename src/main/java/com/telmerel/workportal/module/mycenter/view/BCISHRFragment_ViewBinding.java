// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds BCISHRFragment's back image, kqcx row, three other LinearLayouts and joinCompany text, and
 * sends clicks on kqcx, wdzl, htcx, jqcx, flexible_pool, jbjl and xzcx to onViewClicked. Only the
 * two-argument constructor exists, so the caller must pass the fragment's inflated root view.
 */
public class BCISHRFragment_ViewBinding implements Unbinder {
  private BCISHRFragment target;

  /**
   * Holds kqcx, which is both a field and a click target, so unbind can clear its listener.
   */
  private View view2131820742;

  private View view2131820961;

  private View view2131820719;

  private View view2131820741;

  private View view2131820681;

  private View view2131820736;

  private View view2131820968;

  @UiThread
  public BCISHRFragment_ViewBinding(final BCISHRFragment target, View source) {
    this.target = target;

    View view;
    // backIv is bound as a field only; no click listener is attached to it here.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    // kqcx is found once, then cast and also given the click listener, so one view serves both
    // roles.
    view = Utils.findRequiredView(source, R.id.kqcx, "field 'kqcx' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view is not a LinearLayout.
    target.kqcx = Utils.castView(view, R.id.kqcx, "field 'kqcx'", LinearLayout.class);
    view2131820742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bcisDateLl = Utils.findRequiredViewAsType(source, R.id.bcis_date_ll, "field 'bcisDateLl'", LinearLayout.class);
    target.hrLeaveWorkOvertimeLl = Utils.findRequiredViewAsType(source, R.id.hr_leave_work_overtime_ll, "field 'hrLeaveWorkOvertimeLl'", LinearLayout.class);
    target.yearMonthDateLl = Utils.findRequiredViewAsType(source, R.id.year_month_date_ll, "field 'yearMonthDateLl'", LinearLayout.class);
    target.joinCompany = Utils.findRequiredViewAsType(source, R.id.join_company, "field 'joinCompany'", TextView.class);
    // The remaining six targets are not fragment fields; only this binding holds them, for unbind.
    view = Utils.findRequiredView(source, R.id.wdzl, "method 'onViewClicked'");
    view2131820961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.htcx, "method 'onViewClicked'");
    view2131820719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jqcx, "method 'onViewClicked'");
    view2131820741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flexible_pool, "method 'onViewClicked'");
    view2131820681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jbjl, "method 'onViewClicked'");
    view2131820736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xzcx, "method 'onViewClicked'");
    view2131820968 = view;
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
    BCISHRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so a second unbind fails at the guard.
    this.target = null;

    // Dropping these references leaves the fragment holding no views once unbound.
    target.backIv = null;
    target.kqcx = null;
    target.bcisDateLl = null;
    target.hrLeaveWorkOvertimeLl = null;
    target.yearMonthDateLl = null;
    target.joinCompany = null;

    // Seven listeners removed, matching the seven targets bound above.
    view2131820742.setOnClickListener(null);
    view2131820742 = null;
    view2131820961.setOnClickListener(null);
    view2131820961 = null;
    view2131820719.setOnClickListener(null);
    view2131820719 = null;
    view2131820741.setOnClickListener(null);
    view2131820741 = null;
    view2131820681.setOnClickListener(null);
    view2131820681 = null;
    view2131820736.setOnClickListener(null);
    view2131820736 = null;
    view2131820968.setOnClickListener(null);
    view2131820968 = null;
  }
}
