// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import indi.liyi.viewer.ImageViewer;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the title and imageViewer fields of CommunicationActivity and sends taps on back_iv,
 * close_iv and share_img to onViewClicked; unbind undoes this once.
 */
public class CommunicationActivity_ViewBinding implements Unbinder {
  private CommunicationActivity target;

  /**
   * These three fields hold back_iv, close_iv and share_img, in that order, and are kept for
   * unbind to clear.
   */
  private View view2131820855;

  private View view2131820868;

  private View view2131820888;

  @UiThread
  public CommunicationActivity_ViewBinding(CommunicationActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunicationActivity_ViewBinding(final CommunicationActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // Throws if imageViewer is missing or is not an ImageViewer.
    target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One handler serves all three views and must tell them apart by id.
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
    view = Utils.findRequiredView(source, R.id.share_img, "method 'onViewClicked'");
    view2131820888 = view;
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
    CommunicationActivity target = this.target;
    // Rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imageViewer = null;

    // Clearing the listeners and fields leaves no path from the views back to the activity.
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820868.setOnClickListener(null);
    view2131820868 = null;
    view2131820888.setOnClickListener(null);
    view2131820888 = null;
  }
}
