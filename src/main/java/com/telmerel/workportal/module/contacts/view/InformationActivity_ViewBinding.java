/*
 * Connects the contact information screen's activity to the views in its layout and routes clicks
 * on eleven of those views to the activity. The constructor searches a root view by id,
 * type-checks each result into one of the activity's fields, and attaches a listener wherever a
 * click is wanted. Views that only need a listener are kept in this class's own fields rather than
 * on the activity. unbind later nulls the activity's view fields and detaches each listener, and
 * it may run only once per binding.
 */
package com.telmerel.workportal.module.contacts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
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

/**
 * Holds the activity it filled in and one reference per clickable view, kept so that unbind can
 * remove that view's listener again.
 */
public class InformationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null. Null marks the binding as
     * cleared, and unbind uses this to reject a second call.
     */
    private InformationActivity target;

    /**
     * These eleven fields are set only in the constructor and cleared only in unbind. Four of them
     * (back, finish, to_chat, share) have no matching field on the activity, so this class holds
     * the only reference to those views.
     */
    private View viewMyPhoneTv;
    private View viewMyLandlineTv;
    private View viewMyEmailTv;
    private View viewFinishIv;
    private View viewBackIv;
    private View viewMyMmediateSuperior;
    private View viewContactsJobDescriptionRl;
    private View viewSendMessage;
    private View viewSendAudioVideo;
    private View viewShare;
    private View viewToChat;

    @UiThread
    public InformationActivity_ViewBinding(InformationActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set. Otherwise the required lookups below find nothing and throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredView throws IllegalStateException if an id is absent under source, and the
     * quoted description names the missing field or method. castView and findRequiredViewAsType
     * throw if a view is not the declared class. A layout edit that drops or retypes any of these
     * views therefore fails here at bind time, not later with a null.
     */
    @UiThread
    public InformationActivity_ViewBinding(final InformationActivity target, View source) {
        this.target = target;

        target.myWorkNumberTv = Utils.findRequiredViewAsType(source, R.id.my_work_number_tv, "field 'myWorkNumberTv'", TextView.class);
        // One variable is reused for each clickable view. The view is looked up once, cast into
        // the activity's field where one exists, remembered in the matching binding field, and
        // then given a listener.
        View view;
        view = Utils.findRequiredView(source, R.id.my_phone_tv, "field 'myPhoneTv' and method 'onViewClicked'");
        target.myPhoneTv = Utils.castView(view, R.id.my_phone_tv, "field 'myPhoneTv'", TextView.class);
        viewMyPhoneTv = view;
        // Each listener only forwards the clicked view to onViewClicked, so that single method
        // must tell the eleven sources apart, for example by id. DebouncingOnClickListener keeps
        // one enabled flag shared by all its instances. A second tap on any of these views before
        // the main thread re-enables the flag is therefore dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_landline_tv, "field 'myLandlineTv' and method 'onViewClicked'");
        target.myLandlineTv = Utils.castView(view, R.id.my_landline_tv, "field 'myLandlineTv'", TextView.class);
        viewMyLandlineTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_email_tv, "field 'myEmailTv' and method 'onViewClicked'");
        target.myEmailTv = Utils.castView(view, R.id.my_email_tv, "field 'myEmailTv'", TextView.class);
        viewMyEmailTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are bound with a type check and get no listener.
        target.myJobsTv = Utils.findRequiredViewAsType(source, R.id.my_jobs_tv, "field 'myJobsTv'", TextView.class);
        target.myDeputyTv = Utils.findRequiredViewAsType(source, R.id.my_deputy_tv, "field 'myDeputyTv'", TextView.class);
        target.myMmediateSuperiorTv = Utils.findRequiredViewAsType(source, R.id.my_mmediate_superior_tv, "field 'myMmediateSuperiorTv'", TextView.class);
        target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
        target.contactRenName = Utils.findRequiredViewAsType(source, R.id.contact_ren_name, "field 'contactRenName'", TextView.class);
        target.contactRenJobs = Utils.findRequiredViewAsType(source, R.id.contact_ren_jobs, "field 'contactRenJobs'", TextView.class);
        target.mySubordinatesTv = Utils.findRequiredViewAsType(source, R.id.my_subordinates_tv, "field 'mySubordinatesTv'", TextView.class);
        target.isboy = Utils.findRequiredViewAsType(source, R.id.isboy, "field 'isboy'", ImageView.class);
        target.myDirectoryLl = Utils.findRequiredViewAsType(source, R.id.my_directory_ll, "field 'myDirectoryLl'", LinearLayout.class);
        target.horScrollview = Utils.findRequiredViewAsType(source, R.id.hor_scrollview, "field 'horScrollview'", HorizontalScrollView.class);
        target.horScrollviewTv = Utils.findRequiredViewAsType(source, R.id.hor_scrollview_tv, "field 'horScrollviewTv'", HorizontalScrollView.class);
        target.horScrollviewJobs = Utils.findRequiredViewAsType(source, R.id.hor_scrollview_jobs, "field 'horScrollviewJobs'", HorizontalScrollView.class);
        target.myWorkNumber = Utils.findRequiredViewAsType(source, R.id.my_work_number, "field 'myWorkNumber'", RelativeLayout.class);
        target.myPhone = Utils.findRequiredViewAsType(source, R.id.my_phone, "field 'myPhone'", RelativeLayout.class);
        target.myLandline = Utils.findRequiredViewAsType(source, R.id.my_landline, "field 'myLandline'", RelativeLayout.class);
        target.myEmail = Utils.findRequiredViewAsType(source, R.id.my_email, "field 'myEmail'", RelativeLayout.class);
        target.myJobs = Utils.findRequiredViewAsType(source, R.id.my_jobs, "field 'myJobs'", RelativeLayout.class);
        target.myDeputy = Utils.findRequiredViewAsType(source, R.id.my_deputy, "field 'myDeputy'", RelativeLayout.class);
        // The whole superior row receives the click, not the text view bound two lines above. A
        // tap anywhere in the row reaches onViewClicked with this row as the argument.
        view = Utils.findRequiredView(source, R.id.my_mmediate_superior, "field 'myMmediateSuperior' and method 'onViewClicked'");
        target.myMmediateSuperior = Utils.castView(view, R.id.my_mmediate_superior, "field 'myMmediateSuperior'", RelativeLayout.class);
        viewMyMmediateSuperior = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mySubordinates = Utils.findRequiredViewAsType(source, R.id.my_subordinates, "field 'mySubordinates'", RelativeLayout.class);
        // The app's own widget classes are checked like the framework ones. The layout must
        // declare exactly these classes or a subclass of them.
        target.myPortraitImgContacts = Utils.findRequiredViewAsType(source, R.id.my_portrait_img_contacts, "field 'myPortraitImgContacts'", XCRoundRectImageView.class);
        target.cti = Utils.findRequiredViewAsType(source, R.id.cti, "field 'cti'", CircleTextImage.class);
        // The job description row is clickable, while its text and image children bound just after
        // are not given listeners of their own.
        view = Utils.findRequiredView(source, R.id.contacts_job_description_rl, "field 'contactsJobDescriptionRl' and method 'onViewClicked'");
        target.contactsJobDescriptionRl = Utils.castView(view, R.id.contacts_job_description_rl, "field 'contactsJobDescriptionRl'", RelativeLayout.class);
        viewContactsJobDescriptionRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.contactsJobDescriptionTv = Utils.findRequiredViewAsType(source, R.id.contacts_job_description_tv, "field 'contactsJobDescriptionTv'", TextView.class);
        target.contactsJobDescriptions = Utils.findRequiredViewAsType(source, R.id.contacts_job_descriptions, "field 'contactsJobDescriptions'", ImageView.class);
        target.myStationNumberTv = Utils.findRequiredViewAsType(source, R.id.my_station_number_tv, "field 'myStationNumberTv'", TextView.class);
        target.myStationNumber = Utils.findRequiredViewAsType(source, R.id.my_station_number, "field 'myStationNumber'", RelativeLayout.class);
        target.webviewFl = Utils.findRequiredViewAsType(source, R.id.webview_fl, "field 'webviewFl'", FrameLayout.class);
        target.reportFl = Utils.findRequiredViewAsType(source, R.id.report_fl, "field 'reportFl'", FrameLayout.class);
        target.responsibilitiesFl = Utils.findRequiredViewAsType(source, R.id.responsibilities_fl, "field 'responsibilitiesFl'", FrameLayout.class);
        // The ImageViewer type comes from an external library, so the layout has to reference that
        // library class for the cast to pass.
        target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
        // The view has id send_message but is stored in sendMessageRl. Error messages quote the
        // field name, not the id.
        view = Utils.findRequiredView(source, R.id.send_message, "field 'sendMessageRl' and method 'onViewClicked'");
        target.sendMessageRl = Utils.castView(view, R.id.send_message, "field 'sendMessageRl'", RelativeLayout.class);
        viewSendMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.send_audio_video, "field 'sendAudioVideoRl' and method 'onViewClicked'");
        target.sendAudioVideoRl = Utils.castView(view, R.id.send_audio_video, "field 'sendAudioVideoRl'", RelativeLayout.class);
        viewSendAudioVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views have no activity field. The description mentions only the method,
        // and the reference lives solely in this binding so that unbind can reach it.
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        viewBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.finish_iv, "method 'onViewClicked'");
        viewFinishIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.to_chat, "method 'onViewClicked'");
        viewToChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
        viewShare = view;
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
        InformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to the view tree. Any activity code
        // that runs after unbind sees null in every one of them.
        target.myWorkNumberTv = null;
        target.myPhoneTv = null;
        target.myLandlineTv = null;
        target.myEmailTv = null;
        target.myJobsTv = null;
        target.myDeputyTv = null;
        target.myMmediateSuperiorTv = null;
        target.head = null;
        target.contactRenName = null;
        target.contactRenJobs = null;
        target.mySubordinatesTv = null;
        target.isboy = null;
        target.myDirectoryLl = null;
        target.horScrollview = null;
        target.horScrollviewTv = null;
        target.horScrollviewJobs = null;
        target.myWorkNumber = null;
        target.myPhone = null;
        target.myLandline = null;
        target.myEmail = null;
        target.myJobs = null;
        target.myDeputy = null;
        target.myMmediateSuperior = null;
        target.mySubordinates = null;
        target.myPortraitImgContacts = null;
        target.cti = null;
        target.contactsJobDescriptionRl = null;
        target.contactsJobDescriptionTv = null;
        target.contactsJobDescriptions = null;
        target.myStationNumberTv = null;
        target.myStationNumber = null;
        target.webviewFl = null;
        target.reportFl = null;
        target.responsibilitiesFl = null;
        target.imageViewer = null;
        target.sendMessageRl = null;
        target.sendAudioVideoRl = null;

        // Each anonymous listener captured target. Removing it breaks the path from the view back
        // to the activity, so a view that outlives the activity does not keep the activity
        // reachable. The order of these pairs does not matter, because each pair touches only its
        // own view.
        viewMyPhoneTv.setOnClickListener(null);
        viewMyPhoneTv = null;
        viewMyLandlineTv.setOnClickListener(null);
        viewMyLandlineTv = null;
        viewMyEmailTv.setOnClickListener(null);
        viewMyEmailTv = null;
        viewMyMmediateSuperior.setOnClickListener(null);
        viewMyMmediateSuperior = null;
        viewContactsJobDescriptionRl.setOnClickListener(null);
        viewContactsJobDescriptionRl = null;
        viewSendMessage.setOnClickListener(null);
        viewSendMessage = null;
        viewSendAudioVideo.setOnClickListener(null);
        viewSendAudioVideo = null;
        // The last four views have no activity field, so this is the only place their listeners
        // are detached.
        viewBackIv.setOnClickListener(null);
        viewBackIv = null;
        viewFinishIv.setOnClickListener(null);
        viewFinishIv = null;
        viewToChat.setOnClickListener(null);
        viewToChat = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
