/*
 * Fills MyContactsFragment's tab layout, view pager and subtitle image from the given root view by
 * id, and clears them again on unbind. The constructor throws if any of the three ids is missing
 * or has the wrong type. Each instance can be unbound once, and a second call throws.
 */
package com.telmerel.workportal.module.contacts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.MyViewPager;

public class MyContactsFragment_ViewBinding implements Unbinder {
  private MyContactsFragment target;

  @UiThread
  public MyContactsFragment_ViewBinding(MyContactsFragment target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is missing or of the wrong
    // type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_patient_tab, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_patient_tab, "field 'mViewPager'", MyViewPager.class);
    target.workSubtitle = Utils.findRequiredViewAsType(source, R.id.work_subtitle, "field 'workSubtitle'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyContactsFragment target = this.target;
    // A second unbind finds target already null and fails instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are unbound.
    target.tabLayout = null;
    target.mViewPager = null;
    target.workSubtitle = null;
  }
}
