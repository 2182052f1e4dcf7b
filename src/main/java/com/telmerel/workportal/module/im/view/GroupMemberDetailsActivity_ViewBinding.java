// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a GroupMemberDetailsActivity to its views and clicks: six views go into activity
 * fields, and more_im, ok_but_number and back_iv get debounced click listeners that all call the
 * same onViewClicked, so the activity tells them apart by the view it receives. The clicked views
 * are also held in three view fields here so unbind can detach their listeners after nulling the
 * activity's fields; unbind clears target first, so a second call throws.
 */
public class GroupMemberDetailsActivity_ViewBinding implements Unbinder {
  private GroupMemberDetailsActivity target;

  private View view2131820776;

  private View view2131820871;

  private View view2131820855;

  @UiThread
  public GroupMemberDetailsActivity_ViewBinding(GroupMemberDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberDetailsActivity_ViewBinding(final GroupMemberDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // more_im is found once and serves as both the field (after castView checks it is an
    // ImageView) and the click source, so both point at the same view; a missing or wrongly typed
    // view throws during construction.
    view = Utils.findRequiredView(source, R.id.more_im, "field 'more_im' and method 'onViewClicked'");
    target.more_im = Utils.castView(view, R.id.more_im, "field 'more_im'", ImageView.class);
    view2131820776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupMemberNumber = Utils.findRequiredViewAsType(source, R.id.group_member_number, "field 'groupMemberNumber'", TextView.class);
    target.groupMemberRl = Utils.findRequiredViewAsType(source, R.id.group_member_rl, "field 'groupMemberRl'", RecyclerView.class);
    target.selectMembersRc = Utils.findRequiredViewAsType(source, R.id.select_members_rc, "field 'selectMembersRc'", RecyclerView.class);
    target.selectMembersLl = Utils.findRequiredViewAsType(source, R.id.select_members_ll, "field 'selectMembersLl'", RelativeLayout.class);
    // Same pattern as more_im, but okButNumber must be a TextView.
    view = Utils.findRequiredView(source, R.id.ok_but_number, "field 'okButNumber' and method 'onViewClicked'");
    target.okButNumber = Utils.castView(view, R.id.ok_but_number, "field 'okButNumber'", TextView.class);
    view2131820871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_iv has no activity field; view2131820855 is its only reference here, kept so unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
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
    GroupMemberDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.more_im = null;
    target.groupMemberNumber = null;
    target.groupMemberRl = null;
    target.selectMembersRc = null;
    target.selectMembersLl = null;
    target.okButNumber = null;

    // Listeners are removed as well as references dropped, so a click arriving after unbind cannot
    // call onViewClicked on the released activity.
    view2131820776.setOnClickListener(null);
    view2131820776 = null;
    view2131820871.setOnClickListener(null);
    view2131820871 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
  }
}
