/*
 * Sets MessageTabFragment's tab strip and view pager fields from views found under the given root,
 * and nulls them again in unbind. There is only a constructor that takes both the target and the
 * source, so the caller must pass the fragment's inflated view.
 */
package com.telmerel.workportal.module.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.MyViewPager;

public class MessageTabFragment_ViewBinding implements Unbinder {
  private MessageTabFragment target;

  @UiThread
  public MessageTabFragment_ViewBinding(MessageTabFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_conversation_tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_conversation_tab, "field 'mViewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageTabFragment target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
  }
}
