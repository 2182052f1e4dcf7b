/*
 * Fills an HRActivity's view fields with views looked up by id in a source view, and sends clicks
 * on the back view to the activity's onViewClicked. unbind later clears those fields and detaches
 * that listener. Both constructors take one path: the single-argument form uses the activity's
 * window decor view as the source. Construct on the UI thread once the layout is in place, and
 * call unbind at most once.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

public class HRActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private HRActivity target;

  /**
   * Keeps the back view so unbind can remove the click listener attached in the constructor.
   */
  private View view2131820855;

  @UiThread
  public HRActivity_ViewBinding(HRActivity target) {
    // Searching from the decor view only works if the activity's content view is already set, or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HRActivity_ViewBinding(final HRActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent from the source view or
    // the view is not of the given class, so every id here must exist in the layout.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.joinCompany = Utils.findRequiredViewAsType(source, R.id.join_company, "field 'joinCompany'", TextView.class);
    target.yearMonthDateLl = Utils.findRequiredViewAsType(source, R.id.year_month_date_ll, "field 'yearMonthDateLl'", LinearLayout.class);
    target.bcisDateLl = Utils.findRequiredViewAsType(source, R.id.bcis_date_ll, "field 'bcisDateLl'", LinearLayout.class);
    target.joinCompanyYear = Utils.findRequiredViewAsType(source, R.id.join_company_year, "field 'joinCompanyYear'", TextView.class);
    target.hiredateYear = Utils.findRequiredViewAsType(source, R.id.hiredate_year, "field 'hiredateYear'", TextView.class);
    target.joinCompanyMonth = Utils.findRequiredViewAsType(source, R.id.join_company_month, "field 'joinCompanyMonth'", TextView.class);
    target.hiredateMonth = Utils.findRequiredViewAsType(source, R.id.hiredate_month, "field 'hiredateMonth'", TextView.class);
    target.joinCompanyDate = Utils.findRequiredViewAsType(source, R.id.join_company_date, "field 'joinCompanyDate'", TextView.class);
    target.hiredateDate = Utils.findRequiredViewAsType(source, R.id.hiredate_date, "field 'hiredateDate'", TextView.class);
    target.hiredateLl = Utils.findRequiredViewAsType(source, R.id.hiredate_ll, "field 'hiredateLl'", LinearLayout.class);
    target.hrList = Utils.findRequiredViewAsType(source, R.id.hr_list, "field 'hrList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    // The debouncing listener drops further clicks that arrive in quick succession after one is
    // handled.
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
    HRActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.joinCompany = null;
    target.yearMonthDateLl = null;
    target.bcisDateLl = null;
    target.joinCompanyYear = null;
    target.hiredateYear = null;
    target.joinCompanyMonth = null;
    target.hiredateMonth = null;
    target.joinCompanyDate = null;
    target.hiredateDate = null;
    target.hiredateLl = null;
    target.hrList = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
  }
}
