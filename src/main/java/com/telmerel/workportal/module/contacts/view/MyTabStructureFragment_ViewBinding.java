/*
 * Binds child views of a root view onto fields of a MyTabStructureFragment and routes clicks on
 * two of them to its onViewClicked, then undoes this on unbind. The constructor looks up each view
 * by id and throws if one is missing. It keeps the fragment and both clickable views so unbind can
 * clear the fields and listeners. Unbind works only once.
 */
package com.telmerel.workportal.module.contacts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

public class MyTabStructureFragment_ViewBinding implements Unbinder {
  private MyTabStructureFragment target;

  /**
   * Kept only so unbind can remove the listener set on group_im_rl.
   */
  private View view2131821047;

  /**
   * Holds the switch_img_iv view, which has no fragment field; only its listener needs undoing.
   */
  private View view2131821045;

  @UiThread
  public MyTabStructureFragment_ViewBinding(final MyTabStructureFragment target, View source) {
    this.target = target;

    View view;
    target.myContacterRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_contacter_recyclerView, "field 'myContacterRecyclerView'", RecyclerView.class);
    target.myLinearlayout = Utils.findRequiredViewAsType(source, R.id.my_linearlayout, "field 'myLinearlayout'", LinearLayout.class);
    target.biWebviewFl = Utils.findRequiredViewAsType(source, R.id.bi_webview_fl, "field 'biWebviewFl'", FrameLayout.class);
    target.systemDocumentLl = Utils.findRequiredViewAsType(source, R.id.system_document_ll, "field 'systemDocumentLl'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the cast and the listener act on
    // the same view.
    view = Utils.findRequiredView(source, R.id.group_im_rl, "field 'group_im_rl' and method 'onViewClicked'");
    target.group_im_rl = Utils.castView(view, R.id.group_im_rl, "field 'group_im_rl'", RelativeLayout.class);
    view2131821047 = view;
    // The debouncing listener ignores clicks that come too soon after an earlier one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.org_group_name = Utils.findRequiredViewAsType(source, R.id.org_group_name, "field 'org_group_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_img_iv, "method 'onViewClicked'");
    view2131821045 = view;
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
    MyTabStructureFragment target = this.target;
    // The target is nulled just below, so a second unbind call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myContacterRecyclerView = null;
    target.myLinearlayout = null;
    target.biWebviewFl = null;
    target.systemDocumentLl = null;
    target.group_im_rl = null;
    target.org_group_name = null;

    // Removing the listeners stops the anonymous classes from keeping the fragment reachable.
    view2131821047.setOnClickListener(null);
    view2131821047 = null;
    view2131821045.setOnClickListener(null);
    view2131821045 = null;
  }
}
