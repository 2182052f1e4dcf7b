/*
 * Connects MonthlySummaryActivity to its layout. The constructor finds each required view in
 * source, casts it and stores it in the matching field of the activity. It also sends clicks on
 * month_tv, back_iv, last and next to onViewClicked through DebouncingOnClickListener. Those four
 * clickable views are kept in this object's own fields so that unbind can later detach their
 * listeners. unbind clears every field and listener; it works only once, and a second call throws
 * IllegalStateException.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

public class MonthlySummaryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here is how a repeated unbind is detected.
     */
    private MonthlySummaryActivity target;

    /**
     * Clickable views are held only so unbind can remove their listeners.
     */
    private View view2131821393;
    private View view2131820855;
    private View view2131821178;
    private View view2131821179;

    @UiThread
    public MonthlySummaryActivity_ViewBinding(MonthlySummaryActivity target) {
        // Searches from the window's decor view, so each required id may sit anywhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthlySummaryActivity_ViewBinding(final MonthlySummaryActivity target, View source) {
        this.target = target;

        View view;
        // month_tv is both a bound field and a click source, so it is looked up once and used for
        // both. findRequiredView throws when the id is absent, and the quoted text names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.month_tv, "field 'monthTv' and method 'onViewClicked'");
        target.monthTv = Utils.castView(view, R.id.month_tv, "field 'monthTv'", TextView.class);
        view2131821393 = view;
        // The debouncing listener drops further clicks until the current one has gone through, so
        // a quick double tap on a button fires onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each of these lookups finds and casts the view in one step and fails if the view is
        // missing or of a different type.
        target.workTimeHours = Utils.findRequiredViewAsType(source, R.id.work_time_hours, "field 'workTimeHours'", TextView.class);
        target.actualWorkTimeHours = Utils.findRequiredViewAsType(source, R.id.actual_work_time_hours, "field 'actualWorkTimeHours'", TextView.class);
        target.beyondWorkTimeHours = Utils.findRequiredViewAsType(source, R.id.beyond_work_time_hours, "field 'beyondWorkTimeHours'", TextView.class);
        target.beyondArrowDownUp = Utils.findRequiredViewAsType(source, R.id.beyond_arrow_down_up, "field 'beyondArrowDownUp'", ImageView.class);
        target.beyondWorkTimeLl = Utils.findRequiredViewAsType(source, R.id.beyond_work_time_ll, "field 'beyondWorkTimeLl'", LinearLayout.class);
        target.underWorkTimeHours = Utils.findRequiredViewAsType(source, R.id.under_work_time_hours, "field 'underWorkTimeHours'", TextView.class);
        target.underArrowDownUp = Utils.findRequiredViewAsType(source, R.id.under_arrow_down_up, "field 'underArrowDownUp'", ImageView.class);
        target.underWorkTimeLl = Utils.findRequiredViewAsType(source, R.id.under_work_time_ll, "field 'underWorkTimeLl'", LinearLayout.class);
        target.unusualNumber = Utils.findRequiredViewAsType(source, R.id.unusual_number, "field 'unusualNumber'", TextView.class);
        target.unusualArrowDownUp = Utils.findRequiredViewAsType(source, R.id.unusual_arrow_down_up, "field 'unusualArrowDownUp'", ImageView.class);
        target.unusualWorkTimeLl = Utils.findRequiredViewAsType(source, R.id.unusual_work_time_ll, "field 'unusualWorkTimeLl'", LinearLayout.class);
        target.beyondWorkItem = Utils.findRequiredViewAsType(source, R.id.beyond_work_item, "field 'beyondWorkItem'", RelativeLayout.class);
        target.underWorkItem = Utils.findRequiredViewAsType(source, R.id.under_work_item, "field 'underWorkItem'", RelativeLayout.class);
        target.unusualWorkItem = Utils.findRequiredViewAsType(source, R.id.unusual_work_item, "field 'unusualWorkItem'", RelativeLayout.class);
        // back_iv, last and next have no field in the activity; they are fetched only to attach
        // the shared click handler.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        view2131820855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.last, "method 'onViewClicked'");
        view2131821178 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
        view2131821179 = view;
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
        MonthlySummaryActivity target = this.target;
        // A second call finds target already null and throws, because this binding cannot be
        // reused.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so it no longer holds references into the layout.
        target.monthTv = null;
        target.workTimeHours = null;
        target.actualWorkTimeHours = null;
        target.beyondWorkTimeHours = null;
        target.beyondArrowDownUp = null;
        target.beyondWorkTimeLl = null;
        target.underWorkTimeHours = null;
        target.underArrowDownUp = null;
        target.underWorkTimeLl = null;
        target.unusualNumber = null;
        target.unusualArrowDownUp = null;
        target.unusualWorkTimeLl = null;
        target.beyondWorkItem = null;
        target.underWorkItem = null;
        target.unusualWorkItem = null;

        // Each stored view has its listener removed before the reference is dropped, which breaks
        // the listener's link back to the activity.
        view2131821393.setOnClickListener(null);
        view2131821393 = null;
        view2131820855.setOnClickListener(null);
        view2131820855 = null;
        view2131821178.setOnClickListener(null);
        view2131821178 = null;
        view2131821179.setOnClickListener(null);
        view2131821179 = null;
    }
}
