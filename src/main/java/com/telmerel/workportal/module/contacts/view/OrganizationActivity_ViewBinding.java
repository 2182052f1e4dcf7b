/*
 * Connects an OrganizationActivity to its layout. The constructor looks up each required view
 * under a root view and stores it in the activity's fields. It also gives five clickable views a
 * click listener, and every one of those listeners calls the activity's single onViewClicked
 * method. unbind reverses this by clearing the fields and listeners, and it may run only once per
 * binding.
 */
package com.telmerel.workportal.module.contacts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

import indi.liyi.viewer.ImageViewer;

public class OrganizationActivity_ViewBinding implements Unbinder {
  private OrganizationActivity target;

  /**
   * These five fields keep the clickable views so that unbind can detach their listeners later;
   * three of them (back_iv, title_responsibilities_name, finish_iv) have no matching field on the
   * activity.
   */
  private View view2131821047;

  private View view2131821043;

  private View view2131820855;

  private View view2131821039;

  private View view2131821037;

  @UiThread
  public OrganizationActivity_ViewBinding(OrganizationActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set; otherwise findRequiredView throws because the ids are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationActivity_ViewBinding(final OrganizationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description string, and that string is what appears in the exception
    // when the id is missing or the view has the wrong type.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.myLinearlayout = Utils.findRequiredViewAsType(source, R.id.my_linearlayout, "field 'myLinearlayout'", LinearLayout.class);
    target.myContacterRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_contacter_recyclerView, "field 'myContacterRecyclerView'", RecyclerView.class);
    // group_im_rl is needed both as a field and as a click source, so the view is fetched once,
    // cast for the field, and kept for the listener.
    view = Utils.findRequiredView(source, R.id.group_im_rl, "field 'group_im_rl' and method 'onViewClicked'");
    target.group_im_rl = Utils.castView(view, R.id.group_im_rl, "field 'group_im_rl'", RelativeLayout.class);
    view2131821047 = view;
    // The debouncing listener drops rapid repeat taps before they reach doClick, so onViewClicked
    // does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward to the same onViewClicked, so that method has to tell the
        // sources apart by the clicked view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.orgname, "field 'orgname_tv' and method 'onViewClicked'");
    target.orgname_tv = Utils.castView(view, R.id.orgname, "field 'orgname_tv'", TextView.class);
    view2131821043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.org_group_name = Utils.findRequiredViewAsType(source, R.id.org_group_name, "field 'org_group_name'", TextView.class);
    target.horScrollview = Utils.findRequiredViewAsType(source, R.id.hor_scrollview, "field 'horScrollview'", HorizontalScrollView.class);
    target.nullPersonnelLl = Utils.findRequiredViewAsType(source, R.id.null_personnel_ll, "field 'nullPersonnelLl'", LinearLayout.class);
    target.systemDocumentLl = Utils.findRequiredViewAsType(source, R.id.system_document_ll, "field 'systemDocumentLl'", LinearLayout.class);
    target.riskDescWebviewFl = Utils.findRequiredViewAsType(source, R.id.risk_desc_webview_fl, "field 'riskDescWebviewFl'", FrameLayout.class);
    target.biWebviewFl = Utils.findRequiredViewAsType(source, R.id.bi_webview_fl, "field 'biWebviewFl'", FrameLayout.class);
    target.positioningWebviewFl = Utils.findRequiredViewAsType(source, R.id.positioning_webview_fl, "field 'positioningWebviewFl'", FrameLayout.class);
    target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
    // Views that have only a click handler and no field are fetched without a cast and kept just
    // so their listener can be cleared.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_responsibilities_name, "method 'onViewClicked'");
    view2131821039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_iv, "method 'onViewClicked'");
    view2131821037 = view;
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
    OrganizationActivity target = this.target;
    // A second unbind call throws instead of failing later on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity even
    // while cleanup runs.
    this.target = null;

    // Nulling the activity's view fields means it stops referencing the view tree after unbind;
    // code that touches these fields afterwards gets null.
    target.titleName = null;
    target.myLinearlayout = null;
    target.myContacterRecyclerView = null;
    target.group_im_rl = null;
    target.orgname_tv = null;
    target.org_group_name = null;
    target.horScrollview = null;
    target.nullPersonnelLl = null;
    target.systemDocumentLl = null;
    target.riskDescWebviewFl = null;
    target.biWebviewFl = null;
    target.positioningWebviewFl = null;
    target.imageViewer = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    view2131821047.setOnClickListener(null);
    view2131821047 = null;
    view2131821043.setOnClickListener(null);
    view2131821043 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131821039.setOnClickListener(null);
    view2131821039 = null;
    view2131821037.setOnClickListener(null);
    view2131821037 = null;
  }
}
