// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.im.view;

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
import com.suke.widget.SwitchButton;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects GroupDetailsActivity's view fields to its layout and sends clicks from nine views to
 * the single onViewClicked(View) method, which must tell them apart by id. The two switch buttons
 * and the plain text and image fields are only looked up here; no listener is set on them.
 */
public class GroupDetailsActivity_ViewBinding implements Unbinder {
  private GroupDetailsActivity target;

  /**
   * One field per clicked view, kept so unbind can detach each listener; only addMemberRl,
   * logoutRl and groupNoticeRl are also fields on the activity.
   */
  private View view2131820586;

  private View view2131820760;

  private View view2131820700;

  private View view2131820855;

  private View view2131820697;

  private View view2131820691;

  private View view2131820692;

  private View view2131820678;

  private View view2131820615;

  @UiThread
  public GroupDetailsActivity_ViewBinding(GroupDetailsActivity target) {
    // Searches from the window's decor view, so this is only valid after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupDetailsActivity_ViewBinding(final GroupDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException with the quoted field name if the id is absent from
    // the layout or the view has another type. A layout change that drops one of these ids
    // therefore fails here, at bind time.
    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.group_name_tv, "field 'groupNameTv'", TextView.class);
    target.groupNoticeTv = Utils.findRequiredViewAsType(source, R.id.group_notice_tv, "field 'groupNoticeTv'", TextView.class);
    target.groupNameIv = Utils.findRequiredViewAsType(source, R.id.group_name_iv, "field 'groupNameIv'", ImageView.class);
    target.stickyTopButton = Utils.findRequiredViewAsType(source, R.id.sticky_top_button, "field 'stickyTopButton'", SwitchButton.class);
    target.messageFreeButton = Utils.findRequiredViewAsType(source, R.id.message_free_button, "field 'messageFreeButton'", SwitchButton.class);
    target.headPortraitLl = Utils.findRequiredViewAsType(source, R.id.head_portrait_ll, "field 'headPortraitLl'", LinearLayout.class);
    target.headPortraitHorizontalScrollView = Utils.findRequiredViewAsType(source, R.id.head_portrait_horizontalScrollView, "field 'headPortraitHorizontalScrollView'", HorizontalScrollView.class);
    target.groupMembersTv = Utils.findRequiredViewAsType(source, R.id.group_members_tv, "field 'groupMembersTv'", TextView.class);
    // Rows that are both fields and click targets are found once and cast to RelativeLayout, so
    // the activity and the binding hold the same view.
    view = Utils.findRequiredView(source, R.id.add_member_rl, "field 'addMemberRl' and method 'onViewClicked'");
    target.addMemberRl = Utils.castView(view, R.id.add_member_rl, "field 'addMemberRl'", RelativeLayout.class);
    view2131820586 = view;
    // Debouncing drops a repeat click that comes before the listener re-enables itself on the next
    // main-thread pass, so a fast double tap on add member or logout fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_rl, "field 'logoutRl' and method 'onViewClicked'");
    target.logoutRl = Utils.castView(view, R.id.logout_rl, "field 'logoutRl'", RelativeLayout.class);
    view2131820760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_notice_rl, "field 'groupNoticeRl' and method 'onViewClicked'");
    target.groupNoticeRl = Utils.castView(view, R.id.group_notice_rl, "field 'groupNoticeRl'", RelativeLayout.class);
    view2131820700 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back, name, member count, member list, record search and clear records views are
    // click-only, and the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_name_rl, "method 'onViewClicked'");
    view2131820697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_member_number_rl, "method 'onViewClicked'");
    view2131820691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group_member_rl, "method 'onViewClicked'");
    view2131820692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_chatting_records_rl, "method 'onViewClicked'");
    view2131820678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like every other click here, clear records goes to onViewClicked, which can tell it from the
    // others only by the view id.
    view = Utils.findRequiredView(source, R.id.clear_chatting_records, "method 'onViewClicked'");
    view2131820615 = view;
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
    GroupDetailsActivity target = this.target;
    // Guards against a second unbind, which would otherwise run on an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own activity reference first and then works through the local copy
    // below.
    this.target = null;

    // Only the fields bound above are cleared; each becomes null, so code running after unbind
    // cannot use them.
    target.groupNameTv = null;
    target.groupNoticeTv = null;
    target.groupNameIv = null;
    target.stickyTopButton = null;
    target.messageFreeButton = null;
    target.headPortraitLl = null;
    target.headPortraitHorizontalScrollView = null;
    target.groupMembersTv = null;
    target.addMemberRl = null;
    target.logoutRl = null;
    target.groupNoticeRl = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture the activity and would keep it reachable from the views.
    view2131820586.setOnClickListener(null);
    view2131820586 = null;
    view2131820760.setOnClickListener(null);
    view2131820760 = null;
    view2131820700.setOnClickListener(null);
    view2131820700 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820697.setOnClickListener(null);
    view2131820697 = null;
    view2131820691.setOnClickListener(null);
    view2131820691 = null;
    view2131820692.setOnClickListener(null);
    view2131820692 = null;
    view2131820678.setOnClickListener(null);
    view2131820678 = null;
    view2131820615.setOnClickListener(null);
    view2131820615 = null;
  }
}
