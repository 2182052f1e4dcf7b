// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import indi.liyi.viewer.ImageViewer;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ITDispatchActivity_ViewBinding implements Unbinder {
  private ITDispatchActivity target;

  private View view2131820855;

  private View view2131820888;

  private View view2131820679;

  @UiThread
  public ITDispatchActivity_ViewBinding(ITDispatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ITDispatchActivity_ViewBinding(final ITDispatchActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_work_order_tab, "field 'tabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_work_order_tab, "field 'mViewPager'", ViewPager.class);
    target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img, "method 'onViewClicked'");
    view2131820888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_iv, "method 'onViewClicked'");
    view2131820679 = view;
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
    ITDispatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mViewPager = null;
    target.imageViewer = null;

    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820888.setOnClickListener(null);
    view2131820888 = null;
    view2131820679.setOnClickListener(null);
    view2131820679 = null;
  }
}
