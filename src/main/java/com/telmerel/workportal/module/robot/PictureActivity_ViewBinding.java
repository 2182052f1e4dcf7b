// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.robot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the sj_iv layout as a field, and sends clicks on sj_iv, tv_click and bottom_tv_click to
 * one onViewClicked. unbind clears the field and all three listeners, and throws if run twice.
 */
public class PictureActivity_ViewBinding implements Unbinder {
  private PictureActivity target;

  /**
   * The sj_iv view is held so unbind can detach its listener; the next two fields hold tv_click
   * and bottom_tv_click.
   */
  private View view2131820891;

  private View view2131820929;

  private View view2131820607;

  @UiThread
  public PictureActivity_ViewBinding(PictureActivity target) {
    // Uses the decor view as the root, which needs the content view to be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureActivity_ViewBinding(final PictureActivity target, View source) {
    this.target = target;

    View view;
    // sj_iv is both a field and a click source, so it is found once and then cast to
    // RelativeLayout; a missing id or wrong type throws here.
    view = Utils.findRequiredView(source, R.id.sj_iv, "field 'sjIv' and method 'onViewClicked'");
    target.sjIv = Utils.castView(view, R.id.sj_iv, "field 'sjIv'", RelativeLayout.class);
    view2131820891 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_click and bottom_tv_click are bound for clicks only.
    view = Utils.findRequiredView(source, R.id.tv_click, "method 'onViewClicked'");
    view2131820929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_tv_click, "method 'onViewClicked'");
    view2131820607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share onViewClicked, which must branch on the view's id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureActivity target = this.target;
    // target is nulled first, so a repeated unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sjIv = null;

    // Removing the listeners drops the anonymous listeners that capture target.
    view2131820891.setOnClickListener(null);
    view2131820891 = null;
    view2131820929.setOnClickListener(null);
    view2131820929 = null;
    view2131820607.setOnClickListener(null);
    view2131820607 = null;
  }
}
