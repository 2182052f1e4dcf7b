/*
 * Connects the fragment's annotated fields to views in the inflated layout and clears them again.
 * The constructor looks up each id in the source view, checks its type and assigns it to the
 * matching field of target. If a view is missing or has another type, it fails with the given
 * field description. unbind sets every one of those fields to null and drops the target, so a
 * second call throws IllegalStateException.
 */
package com.telmerel.workportal.module.contacts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.ExpandableTextView;

/**
 * One instance exists per bind; it keeps the fragment so unbind knows whose fields to clear.
 */
public class InformationReportRelationshipFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private InformationReportRelationshipFragment target;

    /**
     * Meant for the UI thread, as annotated. Every lookup happens here at once, so a layout
     * lacking any of these ids fails when the view is created rather than on first use.
     */
    @UiThread
    public InformationReportRelationshipFragment_ViewBinding(InformationReportRelationshipFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error message if this lookup fails.
        target.rightTopSupervisors = Utils.findRequiredViewAsType(source, R.id.right_top_supervisors, "field 'rightTopSupervisors'", LinearLayout.class);
        target.leftTopSupervisors = Utils.findRequiredViewAsType(source, R.id.left_top_supervisors, "field 'leftTopSupervisors'", LinearLayout.class);
        target.staffDeptmentJobDescLeftText = Utils.findRequiredViewAsType(source, R.id.staff_deptment_job_desc_left_text, "field 'staffDeptmentJobDescLeftText'", ExpandableTextView.class);
        target.staffJobDescRightText = Utils.findRequiredViewAsType(source, R.id.staff_job_desc_right_text, "field 'staffJobDescRightText'", ExpandableTextView.class);
        target.leftBottomSubordinates = Utils.findRequiredViewAsType(source, R.id.left_bottom_subordinates, "field 'leftBottomSubordinates'", LinearLayout.class);
        target.rightBottomSubordinates = Utils.findRequiredViewAsType(source, R.id.right_bottom_subordinates, "field 'rightBottomSubordinates'", LinearLayout.class);
        target.staffDeptmentName = Utils.findRequiredViewAsType(source, R.id.staff_deptment_name, "field 'staffDeptmentName'", TextView.class);
        target.current_name = Utils.findRequiredViewAsType(source, R.id.current_name, "field 'current_name'", TextView.class);
        target.leftJobs = Utils.findRequiredViewAsType(source, R.id.left_jobs, "field 'leftJobs'", TextView.class);
        target.managerName = Utils.findRequiredViewAsType(source, R.id.manager_name, "field 'managerName'", TextView.class);
        target.rightResponsibilities = Utils.findRequiredViewAsType(source, R.id.right_responsibilities, "field 'rightResponsibilities'", TextView.class);
        target.contacts_responsibilities_tv = Utils.findRequiredViewAsType(source, R.id.contacts_responsibilities_tv, "field 'contacts_responsibilities_tv'", TextView.class);
        target.contacts_work_responsibilities_tv = Utils.findRequiredViewAsType(source, R.id.contacts_work_responsibilities_tv, "field 'contacts_work_responsibilities_tv'", TextView.class);
        target.arrowUp = Utils.findRequiredViewAsType(source, R.id.arrow_up, "field 'arrowUp'", ImageView.class);
        target.arrowDown = Utils.findRequiredViewAsType(source, R.id.arrow_down, "field 'arrowDown'", ImageView.class);
        target.arrow_up_rl = Utils.findRequiredViewAsType(source, R.id.arrow_up_rl, "field 'arrow_up_rl'", RelativeLayout.class);
        target.arrow_down_rl = Utils.findRequiredViewAsType(source, R.id.arrow_down_rl, "field 'arrow_down_rl'", RelativeLayout.class);
        // The fragment's callbacks rely on this field becoming null after unbind.
        target.content_frame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'content_frame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled first; the null check makes a repeat call
        // fail with an exception instead of passing silently.
        InformationReportRelationshipFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the fragment's references to the destroyed view and lets its
        // null checks on content_frame take effect.
        target.rightTopSupervisors = null;
        target.leftTopSupervisors = null;
        target.staffDeptmentJobDescLeftText = null;
        target.staffJobDescRightText = null;
        target.leftBottomSubordinates = null;
        target.rightBottomSubordinates = null;
        target.staffDeptmentName = null;
        target.current_name = null;
        target.leftJobs = null;
        target.managerName = null;
        target.rightResponsibilities = null;
        target.contacts_responsibilities_tv = null;
        target.contacts_work_responsibilities_tv = null;
        target.arrowUp = null;
        target.arrowDown = null;
        target.arrow_up_rl = null;
        target.arrow_down_rl = null;
        target.content_frame = null;
    }
}
