// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a RongIMSearchActivity to its views: et_msg, im_search_rc, content_frame and
 * null_personnel_ll are stored in activity fields, and iv_clear and back get debounced listeners
 * that call onViewClicked with the tapped view. The two clickable views are held only by this
 * object so that unbind, which runs once, can detach them after nulling the four fields.
 */
public class RongIMSearchActivity_ViewBinding implements Unbinder {
  private RongIMSearchActivity target;

  private View view2131820733;

  private View view2131820596;

  @UiThread
  public RongIMSearchActivity_ViewBinding(RongIMSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RongIMSearchActivity_ViewBinding(final RongIMSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    // Each findRequiredViewAsType call throws if its view is missing or of another type, so the
    // activity's layout must supply all four with these widget classes.
    target.imSearchRc = Utils.findRequiredViewAsType(source, R.id.im_search_rc, "field 'imSearchRc'", RecyclerView.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.nullPersonnelLl = Utils.findRequiredViewAsType(source, R.id.null_personnel_ll, "field 'nullPersonnelLl'", LinearLayout.class);
    // iv_clear is not assigned to any activity field; view2131820733 is the only reference to it
    // here.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    view2131820733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131820596 = view;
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
    RongIMSearchActivity target = this.target;
    // Guards against a second unbind, when target and the view fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMsg = null;
    target.imSearchRc = null;
    target.contentFrame = null;
    target.nullPersonnelLl = null;

    view2131820733.setOnClickListener(null);
    view2131820733 = null;
    view2131820596.setOnClickListener(null);
    view2131820596 = null;
  }
}
