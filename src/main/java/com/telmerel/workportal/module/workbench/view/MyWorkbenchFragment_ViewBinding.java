/*
 * Binds a MyWorkbenchFragment's views from a root view and sends clicks on three layout containers
 * to the fragment's onViewClicked, then undoes both on unbind. The constructor looks up each
 * required view by id, storing six views in the fragment's fields and keeping the three clickable
 * containers here so unbind can detach their listeners. Bind once and unbind once: a second unbind
 * throws.
 */
package com.telmerel.workportal.module.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

public class MyWorkbenchFragment_ViewBinding implements Unbinder {
  private MyWorkbenchFragment target;

  /**
   * Holds the oa_number_ll container so unbind can remove its listener.
   */
  private View view2131822105;

  private View view2131822107;

  private View view2131822111;

  @UiThread
  public MyWorkbenchFragment_ViewBinding(final MyWorkbenchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.recyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recyclerViewAll, "field 'recyclerViewAll'", RecyclerView.class);
    target.oaNumber = Utils.findRequiredViewAsType(source, R.id.oa_number, "field 'oaNumber'", TextView.class);
    target.trainingNumber = Utils.findRequiredViewAsType(source, R.id.training_number, "field 'trainingNumber'", TextView.class);
    target.mailNumber = Utils.findRequiredViewAsType(source, R.id.mail_number, "field 'mailNumber'", TextView.class);
    target.workSubtitle = Utils.findRequiredViewAsType(source, R.id.work_subtitle, "field 'workSubtitle'", ImageView.class);
    target.clockInOrCall = Utils.findRequiredViewAsType(source, R.id.clock_in_or_call, "field 'clockInOrCall'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.oa_number_ll, "method 'onViewClicked'");
    view2131822105 = view;
    // Butter Knife's debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three containers share this handler, which tells them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.training_number_ll, "method 'onViewClicked'");
    view2131822107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_in_ll, "method 'onViewClicked'");
    view2131822111 = view;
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
    MyWorkbenchFragment target = this.target;
    // A null target means bindings were already cleared, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAll = null;
    target.oaNumber = null;
    target.trainingNumber = null;
    target.mailNumber = null;
    target.workSubtitle = null;
    target.clockInOrCall = null;

    // Removing listeners drops each anonymous listener's hold on the fragment.
    view2131822105.setOnClickListener(null);
    view2131822105 = null;
    view2131822107.setOnClickListener(null);
    view2131822107 = null;
    view2131822111.setOnClickListener(null);
    view2131822111 = null;
  }
}
