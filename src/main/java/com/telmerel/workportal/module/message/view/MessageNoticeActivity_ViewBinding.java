/*
 * Connects MessageNoticeActivity's title TextView and RecyclerView fields to views under a root
 * view and sends taps on the back view to onViewClicked. The one-argument constructor uses the
 * window's decor view as that root. unbind reverses every step and can run only once per instance.
 */
package com.telmerel.workportal.module.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

public class MessageNoticeActivity_ViewBinding implements Unbinder {
  private MessageNoticeActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View view2131821140;

  @UiThread
  public MessageNoticeActivity_ViewBinding(MessageNoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageNoticeActivity_ViewBinding(MessageNoticeActivity target, View source) {
    this.target = target;

    View view;
    // The message strings name the field or method that needed the view, for the error raised when
    // a required view is missing.
    target.oa_title_name = Utils.findRequiredViewAsType(source, R.id.oa_title_name, "field 'oa_title_name'", TextView.class);
    target.myConversationRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_conversation_recyclerView, "field 'myConversationRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131821140 = view;
    // DebouncingOnClickListener ignores repeated taps in quick succession before calling doClick.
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
    MessageNoticeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oa_title_name = null;
    target.myConversationRecyclerView = null;

    // The listener is removed before the reference is dropped, so the view no longer holds the
    // activity.
    view2131821140.setOnClickListener(null);
    view2131821140 = null;
  }
}
