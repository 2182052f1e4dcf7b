// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a GroupNameUpdateActivity to its layout: et_msg and group_name_notice become plain
 * fields, confirm_but and iv_clear become fields that also forward clicks, and back forwards
 * clicks only; all three listeners call the activity's single onViewClicked with the tapped view.
 * unbind reverses this by nulling the four fields and detaching each listener, and it may run only
 * once because target is cleared first.
 */
public class GroupNameUpdateActivity_ViewBinding implements Unbinder {
  private GroupNameUpdateActivity target;

  private View view2131820625;

  private View view2131820733;

  private View view2131820596;

  @UiThread
  public GroupNameUpdateActivity_ViewBinding(GroupNameUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNameUpdateActivity_ViewBinding(final GroupNameUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    // The one lookup feeds both the confirmBut field, after castView verifies it is a TextView,
    // and the listener, so they share one view; absence or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.confirm_but, "field 'confirmBut' and method 'onViewClicked'");
    target.confirmBut = Utils.castView(view, R.id.confirm_but, "field 'confirmBut'", TextView.class);
    view2131820625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupNameNotice = Utils.findRequiredViewAsType(source, R.id.group_name_notice, "field 'groupNameNotice'", TextView.class);
    // ivClear follows the same path but is cast to ImageView.
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131820733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back is not stored on the activity, so view2131820596 is the only handle unbind has to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131820596 = view;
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
    GroupNameUpdateActivity target = this.target;
    // A second call throws here instead of reaching the view fields that the first call already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMsg = null;
    target.confirmBut = null;
    target.groupNameNotice = null;
    target.ivClear = null;

    view2131820625.setOnClickListener(null);
    view2131820625 = null;
    view2131820733.setOnClickListener(null);
    view2131820733 = null;
    view2131820596.setOnClickListener(null);
    view2131820596 = null;
  }
}
