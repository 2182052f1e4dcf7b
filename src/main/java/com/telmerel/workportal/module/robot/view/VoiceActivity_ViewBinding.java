// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.robot.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Butter Knife binder that sets VoiceActivity.voiceTitle from the layout and clears it on unbind.
 */
public class VoiceActivity_ViewBinding implements Unbinder {
  private VoiceActivity target;

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceActivity_ViewBinding(VoiceActivity target, View source) {
    this.target = target;

    // Throws if voice_title is missing or is not a RelativeLayout.
    target.voiceTitle = Utils.findRequiredViewAsType(source, R.id.voice_title, "field 'voiceTitle'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceTitle = null;
  }
}
