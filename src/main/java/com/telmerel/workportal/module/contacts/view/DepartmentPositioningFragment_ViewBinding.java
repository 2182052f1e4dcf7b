/*
 * Binds six views found under a source view into fields of a DepartmentPositioningFragment, then
 * clears them again. The constructor looks up three TextView titles and three DWebView panes by
 * resource id. unbind nulls every one of them and may run only once per binding.
 */
package com.telmerel.workportal.module.contacts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

import wendu.dsbridge.DWebView;

public class DepartmentPositioningFragment_ViewBinding implements Unbinder {
  private DepartmentPositioningFragment target;

  @UiThread
  public DepartmentPositioningFragment_ViewBinding(DepartmentPositioningFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another class, and it
    // names the quoted field in that error.
    target.positioningTitle = Utils.findRequiredViewAsType(source, R.id.positioning_title, "field 'positioningTitle'", TextView.class);
    target.positioningWebview = Utils.findRequiredViewAsType(source, R.id.positioning_webview, "field 'positioningWebview'", DWebView.class);
    target.responsibilitiesTitle = Utils.findRequiredViewAsType(source, R.id.responsibilities_title, "field 'responsibilitiesTitle'", TextView.class);
    target.responsibilitiesContent = Utils.findRequiredViewAsType(source, R.id.responsibilities_content, "field 'responsibilitiesContent'", DWebView.class);
    target.relationshipsTitle = Utils.findRequiredViewAsType(source, R.id.relationships_title, "field 'relationshipsTitle'", TextView.class);
    target.relationshipsWebview = Utils.findRequiredViewAsType(source, R.id.relationships_webview, "field 'relationshipsWebview'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentPositioningFragment target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer holds views from the unbound hierarchy.
    target.positioningTitle = null;
    target.positioningWebview = null;
    target.responsibilitiesTitle = null;
    target.responsibilitiesContent = null;
    target.relationshipsTitle = null;
    target.relationshipsWebview = null;
  }
}
