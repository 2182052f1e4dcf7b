// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects AddGroupMembersActivity's view fields to the layout and routes five clickable views to
 * its single onViewClicked(View) method, which has to branch on the clicked view's id. The
 * constructor does the binding, and unbind must run once before the activity's views are dropped.
 */
public class AddGroupMembersActivity_ViewBinding implements Unbinder {
  private AddGroupMembersActivity target;

  /**
   * Each clicked view is kept here so that unbind can detach its listener.
   */
  private View view2131820871;

  private View view2131820870;

  private View view2131820877;

  private View view2131820855;

  private View view2131820868;

  @UiThread
  public AddGroupMembersActivity_ViewBinding(AddGroupMembersActivity target) {
    // With no root given, lookups search the whole window from the decor view, so setContentView
    // must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupMembersActivity_ViewBinding(final AddGroupMembersActivity target, View source) {
    this.target = target;

    View view;
    // If a view is missing from the layout or has another type, these lookups throw
    // IllegalStateException naming the quoted field.
    target.groupMembersRc = Utils.findRequiredViewAsType(source, R.id.group_members_rc, "field 'groupMembersRc'", RecyclerView.class);
    target.groupNameTitle = Utils.findRequiredViewAsType(source, R.id.group_name_title, "field 'groupNameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_but_number, "field 'okButNumber' and method 'onViewClicked'");
    target.okButNumber = Utils.castView(view, R.id.ok_but_number, "field 'okButNumber'", TextView.class);
    view2131820871 = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // next main-thread pass, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.unselect_select, "field 'unselect_select' and method 'onViewClicked'");
    target.unselect_select = Utils.castView(view, R.id.unselect_select, "field 'unselect_select'", TextView.class);
    view2131820870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_members_ll, "field 'selectMembersLl' and method 'onViewClicked'");
    target.selectMembersLl = Utils.castView(view, R.id.select_members_ll, "field 'selectMembersLl'", RelativeLayout.class);
    view2131820877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.selectMembersRc = Utils.findRequiredViewAsType(source, R.id.select_members_rc, "field 'selectMembersRc'", RecyclerView.class);
    // back_iv and close_iv are bound only for their clicks; the activity has no field for them.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    view2131820868 = view;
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
    AddGroupMembersActivity target = this.target;
    // A second unbind fails fast instead of clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This reference is cleared first, so the binding no longer points at the activity; the local
    // copy is used to null the activity's fields.
    this.target = null;

    target.groupMembersRc = null;
    target.groupNameTitle = null;
    target.okButNumber = null;
    target.searchEt = null;
    target.unselect_select = null;
    target.selectMembersLl = null;
    target.selectMembersRc = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    view2131820871.setOnClickListener(null);
    view2131820871 = null;
    view2131820870.setOnClickListener(null);
    view2131820870 = null;
    view2131820877.setOnClickListener(null);
    view2131820877 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820868.setOnClickListener(null);
    view2131820868 = null;
  }
}
