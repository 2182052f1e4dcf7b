/*
 * Connects ZongWorkAttendanceActivity's @BindView fields and its click method to views in the
 * inflated layout. The constructor finds each view by id, stores it in the matching activity
 * field, and sends clicks from three views through a debouncing listener to click. It also keeps
 * those three views so unbind can detach them. unbind nulls every bound field and listener, and it
 * can succeed only once.
 */
package com.telmerel.workportal.module.attendance.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;
import com.telmerel.workportal.R;

public class ZongWorkAttendanceActivity_ViewBinding implements Unbinder {
    private ZongWorkAttendanceActivity target;

    private View view2131822087;

    private View view2131822086;

    private View view2131820855;

    @UiThread
    public ZongWorkAttendanceActivity_ViewBinding(ZongWorkAttendanceActivity target) {
        // Uses the window's decor view as the root for the search, so this is valid only after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZongWorkAttendanceActivity_ViewBinding(final ZongWorkAttendanceActivity target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws if the id is missing or the view has the
        // wrong type, and the error message names the field.
        target.monthPager = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'monthPager'", MonthPager.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rvToDoList = Utils.findRequiredViewAsType(source, R.id.list, "field 'rvToDoList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.back_today_button, "field 'back_today_button' and method 'click'");
        target.back_today_button = Utils.castView(view, R.id.back_today_button, "field 'back_today_button'", TextView.class);
        view2131822087 = view;
        // The debouncing listener drops a second rapid tap, so click runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.lateTv = Utils.findRequiredViewAsType(source, R.id.late_tv, "field 'lateTv'", TextView.class);
        target.leaveEarlyTv = Utils.findRequiredViewAsType(source, R.id.leave_early_tv, "field 'leaveEarlyTv'", TextView.class);
        target.absenteeismTv = Utils.findRequiredViewAsType(source, R.id.absenteeism_tv, "field 'absenteeismTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.appeal_button, "field 'appealButton' and method 'click'");
        target.appealButton = Utils.castView(view, R.id.appeal_button, "field 'appealButton'", TextView.class);
        view2131822086 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // back_iv has no field, only a click handler, so it is kept solely so its listener can be
        // removed.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'click'");
        view2131820855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ZongWorkAttendanceActivity target = this.target;
        // A second unbind call throws instead of failing silently on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.monthPager = null;
        target.title = null;
        target.rvToDoList = null;
        target.back_today_button = null;
        target.lateTv = null;
        target.leaveEarlyTv = null;
        target.absenteeismTv = null;
        target.appealButton = null;

        // Clearing the listeners stops these views from keeping a reference to the activity
        // through target.
        view2131822087.setOnClickListener(null);
        view2131822087 = null;
        view2131822086.setOnClickListener(null);
        view2131822086 = null;
        view2131820855.setOnClickListener(null);
        view2131820855 = null;
    }
}
