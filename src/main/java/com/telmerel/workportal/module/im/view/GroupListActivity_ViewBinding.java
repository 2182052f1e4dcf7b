// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a GroupListActivity to its views: the constructor finds the group_list_rl RecyclerView
 * and the back_iv view under a root view, stores the list in groupListRl and sends back_iv clicks
 * to the activity's onViewClicked, and unbind later nulls the field and removes that listener. The
 * target and view2131820855 fields carry state from construction to unbind.
 */
public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;

  private View view2131820855;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the activity's whole view
    // hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupListActivity_ViewBinding(final GroupListActivity target, View source) {
    this.target = target;

    View view;
    target.groupListRl = Utils.findRequiredViewAsType(source, R.id.group_list_rl, "field 'groupListRl'", RecyclerView.class);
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
    GroupListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListRl = null;

    view2131820855.setOnClickListener(null);
    view2131820855 = null;
  }
}
