/*
 * Connects MyDetailActivity's view fields to the views under a root view, and later disconnects
 * them. The constructor looks up each required view by id, casts it to the field's type and stores
 * it on the target. Six clickable views also get a DebouncingOnClickListener that forwards the
 * click to target.onClick, and each of those six views is kept in a field of this class. unbind()
 * undoes all of this once: it nulls every target field, removes the six listeners and drops the
 * kept views. Both constructors are meant for the UI thread, and the layout must already be in
 * place.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.CircleTextImage;
import com.telmerel.workportal.widget.XCRoundRectImageView;

import indi.liyi.viewer.ImageViewer;

public class MyDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    private MyDetailActivity target;

    /**
     * Views that received a click listener, kept so unbind can remove each listener. The back and
     * set-head views have no field on the target, so these are their only references.
     */
    private View view2131821073;
    private View view2131821075;
    private View view2131821077;
    private View view2131821093;
    private View view2131820855;
    private View view2131821408;

    /**
     * Searches from the window's decor view, so every view of the activity's content is reachable.
     * Call it after setContentView so the ids exist.
     */
    @UiThread
    public MyDetailActivity_ViewBinding(MyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Fills the fields in a fixed order. If an id is missing or a view has the wrong class, Utils
     * throws an exception quoting the description string. A layout change that drops or retypes
     * one of these views therefore fails here, not at first use.
     */
    @UiThread
    public MyDetailActivity_ViewBinding(final MyDetailActivity target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener, so the same object is cast
        // for the field and then saved for unbind.
        View view;
        target.myName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'myName'", TextView.class);
        target.myGen = Utils.findRequiredViewAsType(source, R.id.my_gen, "field 'myGen'", TextView.class);
        target.myWorkNumberTv = Utils.findRequiredViewAsType(source, R.id.my_work_number_tv, "field 'myWorkNumberTv'", TextView.class);
        // The lookup and the cast are split so the view is fetched once and used twice: once as
        // myPhoneTv and once as the holder of the listener.
        view = Utils.findRequiredView(source, R.id.my_phone_tv, "field 'myPhoneTv' and method 'onClick'");
        target.myPhoneTv = Utils.castView(view, R.id.my_phone_tv, "field 'myPhoneTv'", TextView.class);
        view2131821073 = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same onClick. It receives the clicked view as p0,
                // which lets that method tell the sources apart.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_landline_tv, "field 'myLandlineTv' and method 'onClick'");
        target.myLandlineTv = Utils.castView(view, R.id.my_landline_tv, "field 'myLandlineTv'", TextView.class);
        view2131821075 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_email_tv, "field 'myEmailTv' and method 'onClick'");
        target.myEmailTv = Utils.castView(view, R.id.my_email_tv, "field 'myEmailTv'", TextView.class);
        view2131821077 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.myJobsTv = Utils.findRequiredViewAsType(source, R.id.my_jobs_tv, "field 'myJobsTv'", TextView.class);
        target.myDirectoryll = Utils.findRequiredViewAsType(source, R.id.my_directory_ll, "field 'myDirectoryll'", LinearLayout.class);
        target.myDeputyTv = Utils.findRequiredViewAsType(source, R.id.my_deputy_tv, "field 'myDeputyTv'", TextView.class);
        target.myMmediateSuperiorTv = Utils.findRequiredViewAsType(source, R.id.my_mmediate_superior_tv, "field 'myMmediateSuperiorTv'", TextView.class);
        target.user_head = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'user_head'", XCRoundRectImageView.class);
        target.cti = Utils.findRequiredViewAsType(source, R.id.cti, "field 'cti'", CircleTextImage.class);
        target.horScrollviewTv = Utils.findRequiredViewAsType(source, R.id.hor_scrollview_tv, "field 'horScrollviewTv'", HorizontalScrollView.class);
        target.myWorkNumber = Utils.findRequiredViewAsType(source, R.id.my_work_number, "field 'myWorkNumber'", RelativeLayout.class);
        target.myPhone = Utils.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", RelativeLayout.class);
        target.myLandline = Utils.findRequiredViewAsType(source, R.id.my_landline, "field 'myLandline'", RelativeLayout.class);
        target.myEmail = Utils.findRequiredViewAsType(source, R.id.my_email, "field 'myEmail'", RelativeLayout.class);
        target.myJobs = Utils.findRequiredViewAsType(source, R.id.my_jobs, "field 'myJobs'", RelativeLayout.class);
        target.myDirectory = Utils.findRequiredViewAsType(source, R.id.my_directory, "field 'myDirectory'", RelativeLayout.class);
        target.myDeputy = Utils.findRequiredViewAsType(source, R.id.my_deputy, "field 'myDeputy'", RelativeLayout.class);
        target.myMmediateSuperior = Utils.findRequiredViewAsType(source, R.id.my_mmediate_superior, "field 'myMmediateSuperior'", RelativeLayout.class);
        target.mySubordinates = Utils.findRequiredViewAsType(source, R.id.my_subordinates, "field 'mySubordinates'", RelativeLayout.class);
        target.mySubordinatesTv = Utils.findRequiredViewAsType(source, R.id.my_subordinates_tv, "field 'mySubordinatesTv'", TextView.class);
        // The job description row is both a target field and a click source, so it follows the
        // same three-step pattern as the phone, landline and email views.
        view = Utils.findRequiredView(source, R.id.contacts_job_description_rl, "field 'contactsJobDescriptionRl' and method 'onClick'");
        target.contactsJobDescriptionRl = Utils.castView(view, R.id.contacts_job_description_rl, "field 'contactsJobDescriptionRl'", RelativeLayout.class);
        view2131821093 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.contactsJobDescriptionTv = Utils.findRequiredViewAsType(source, R.id.contacts_job_description_tv, "field 'contactsJobDescriptionTv'", TextView.class);
        target.contactsJobDescriptions = Utils.findRequiredViewAsType(source, R.id.contacts_job_descriptions, "field 'contactsJobDescriptions'", ImageView.class);
        target.myStationNumberTv = Utils.findRequiredViewAsType(source, R.id.my_station_number_tv, "field 'myStationNumberTv'", TextView.class);
        target.myStationNumber = Utils.findRequiredViewAsType(source, R.id.my_station_number, "field 'myStationNumber'", RelativeLayout.class);
        target.hor_scrollview_jobs = Utils.findRequiredViewAsType(source, R.id.hor_scrollview_jobs, "field 'hor_scrollview_jobs'", HorizontalScrollView.class);
        target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
        // back_iv and set_user_head are bound only for clicks. The description names no field, and
        // the target keeps no reference to them.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        view2131820855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.set_user_head, "method 'onClick'");
        view2131821408 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Copies target to a local before clearing the field. A second call then sees null and throws,
     * instead of running on a released activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        MyDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the view tree. Any activity code
        // that reads these fields afterwards gets null.
        target.myName = null;
        target.myGen = null;
        target.myWorkNumberTv = null;
        target.myPhoneTv = null;
        target.myLandlineTv = null;
        target.myEmailTv = null;
        target.myJobsTv = null;
        target.myDirectoryll = null;
        target.myDeputyTv = null;
        target.myMmediateSuperiorTv = null;
        target.user_head = null;
        target.cti = null;
        target.horScrollviewTv = null;
        target.myWorkNumber = null;
        target.myPhone = null;
        target.myLandline = null;
        target.myEmail = null;
        target.myJobs = null;
        target.myDirectory = null;
        target.myDeputy = null;
        target.myMmediateSuperior = null;
        target.mySubordinates = null;
        target.mySubordinatesTv = null;
        target.contactsJobDescriptionRl = null;
        target.contactsJobDescriptionTv = null;
        target.contactsJobDescriptions = null;
        target.myStationNumberTv = null;
        target.myStationNumber = null;
        target.hor_scrollview_jobs = null;
        target.imageViewer = null;

        // Listeners are removed before the references are dropped. The anonymous listener classes
        // capture target, so a view that outlives the binding would otherwise still reach the
        // activity.
        view2131821073.setOnClickListener(null);
        view2131821073 = null;
        view2131821075.setOnClickListener(null);
        view2131821075 = null;
        view2131821077.setOnClickListener(null);
        view2131821077 = null;
        view2131821093.setOnClickListener(null);
        view2131821093 = null;
        view2131820855.setOnClickListener(null);
        view2131820855 = null;
        view2131821408.setOnClickListener(null);
        view2131821408 = null;
    }
}
