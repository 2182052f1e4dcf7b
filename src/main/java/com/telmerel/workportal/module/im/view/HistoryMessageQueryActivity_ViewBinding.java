// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a HistoryMessageQueryActivity to its views: search_et, search_content_ll and
 * history_message_rc are assigned to activity fields, while back_tv, photos_videos_tv and file_tv
 * are only given debounced listeners that call the activity's onViewClicked with the tapped view.
 * The three listener views are kept in this object rather than on the activity, which is what lets
 * unbind detach them after clearing the fields.
 */
public class HistoryMessageQueryActivity_ViewBinding implements Unbinder {
  private HistoryMessageQueryActivity target;

  private View view2131820598;

  private View view2131820830;

  private View view2131820677;

  @UiThread
  public HistoryMessageQueryActivity_ViewBinding(HistoryMessageQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryMessageQueryActivity_ViewBinding(final HistoryMessageQueryActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and type-checks the view, so a layout without search_et,
    // or with a different widget type there, fails while the activity is binding.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.searchContentLl = Utils.findRequiredViewAsType(source, R.id.search_content_ll, "field 'searchContentLl'", LinearLayout.class);
    target.historyMessageRc = Utils.findRequiredViewAsType(source, R.id.history_message_rc, "field 'historyMessageRc'", RecyclerView.class);
    // None of the three clickable views is exposed to the activity; it only learns about them
    // through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onViewClicked'");
    view2131820598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photos_videos_tv, "method 'onViewClicked'");
    view2131820830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.file_tv, "method 'onViewClicked'");
    view2131820677 = view;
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
    HistoryMessageQueryActivity target = this.target;
    // Clearing target before anything else means a repeated unbind throws rather than
    // dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.searchContentLl = null;
    target.historyMessageRc = null;

    view2131820598.setOnClickListener(null);
    view2131820598 = null;
    view2131820830.setOnClickListener(null);
    view2131820830 = null;
    view2131820677.setOnClickListener(null);
    view2131820677 = null;
  }
}
