// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.RoastOrItService;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects ForwardActivity's view fields to its layout and routes the back view's click to
 * onViewClicked(View). The constructor does the binding, and unbind releases it.
 */
public class ForwardActivity_ViewBinding implements Unbinder {
  private ForwardActivity target;

  private View view2131820596;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set.
   */
  @UiThread
  public ForwardActivity_ViewBinding(ForwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardActivity_ViewBinding(final ForwardActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from the layout or the view has another type.
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.etForward = Utils.findRequiredViewAsType(source, R.id.et_forward, "field 'etForward'", EditText.class);
    target.imSearchForwardRc = Utils.findRequiredViewAsType(source, R.id.im_search_forward_rc, "field 'imSearchForwardRc'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.nullPersonnelLl = Utils.findRequiredViewAsType(source, R.id.null_personnel_ll, "field 'nullPersonnelLl'", LinearLayout.class);
    target.rcConversationListEmptyLayout = Utils.findRequiredViewAsType(source, R.id.rc_conversation_list_empty_layout, "field 'rcConversationListEmptyLayout'", LinearLayout.class);
    target.it_service = Utils.findRequiredViewAsType(source, R.id.it_service, "field 'it_service'", RoastOrItService.class);
    // back is not kept on the activity; this binding holds it only so the listener can be detached
    // later.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131820596 = view;
    // Debouncing folds rapid repeated taps into a single call.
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
    ForwardActivity target = this.target;
    // Calling unbind twice throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code that runs after unbind must not
    // touch them.
    target.contentFrame = null;
    target.etForward = null;
    target.imSearchForwardRc = null;
    target.progressBar = null;
    target.nullPersonnelLl = null;
    target.rcConversationListEmptyLayout = null;
    target.it_service = null;

    // Detaching the listener drops the view's reference to the activity, which the listener was
    // holding.
    view2131820596.setOnClickListener(null);
    view2131820596 = null;
  }
}
