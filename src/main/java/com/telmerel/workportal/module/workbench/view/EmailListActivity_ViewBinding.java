// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the recyclerView field of EmailListActivity and its back_iv click; unbind clears both and
 * may be called only once.
 */
public class EmailListActivity_ViewBinding implements Unbinder {
  private EmailListActivity target;

  /**
   * Kept only so that unbind can remove the back_iv listener.
   */
  private View view2131820855;

  @UiThread
  public EmailListActivity_ViewBinding(EmailListActivity target) {
    // Roots the lookup at the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailListActivity_ViewBinding(final EmailListActivity target, View source) {
    this.target = target;

    View view;
    // The field name differs from the layout id; the lookup uses emailList.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.emailList, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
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
    EmailListActivity target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaching the listener ends the anonymous class's hold on the activity.
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
  }
}
