/*
 * Attaches a MsgNoticeActivity's five switch fields and its back-icon click handler to views in a
 * layout, then detaches them. The constructor looks up each required view under the source view
 * and assigns it onto the target; unbind nulls those fields and removes the listener, and may run
 * only once.
 */
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.telmerel.workportal.R;

public class MsgNoticeActivity_ViewBinding implements Unbinder {
    private MsgNoticeActivity target;

    private View view2131820855;

    @UiThread
    public MsgNoticeActivity_ViewBinding(MsgNoticeActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgNoticeActivity_ViewBinding(final MsgNoticeActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent or the view is not a SwitchButton.
        target.messageButton = Utils.findRequiredViewAsType(source, R.id.message_button, "field 'messageButton'", SwitchButton.class);
        target.voiceButton = Utils.findRequiredViewAsType(source, R.id.voice_button, "field 'voiceButton'", SwitchButton.class);
        target.vibrationButton = Utils.findRequiredViewAsType(source, R.id.vibration_button, "field 'vibrationButton'", SwitchButton.class);
        target.synergyButton = Utils.findRequiredViewAsType(source, R.id.synergy_button, "field 'synergyButton'", SwitchButton.class);
        target.meetingButton = Utils.findRequiredViewAsType(source, R.id.meeting_button, "field 'meetingButton'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
        // Kept so unbind can later remove the listener.
        view2131820855 = view;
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
        MsgNoticeActivity target = this.target;
        // A second unbind call fails here because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageButton = null;
        target.voiceButton = null;
        target.vibrationButton = null;
        target.synergyButton = null;
        target.meetingButton = null;

        // Removing the listener drops the view's reference to the activity.
        view2131820855.setOnClickListener(null);
        view2131820855 = null;
    }
}
