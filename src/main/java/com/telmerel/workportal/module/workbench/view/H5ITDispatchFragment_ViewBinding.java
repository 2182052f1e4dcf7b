// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.contacts.view.VoiceInputLayout;
import java.lang.IllegalStateException;
import java.lang.Override;
import wendu.dsbridge.DWebView;

/**
 * Binds the layout fields of H5ITDispatchFragment, including a DWebView and a RecyclerView, and
 * routes complete_btn taps to onViewClicked; unbind clears them once.
 */
public class H5ITDispatchFragment_ViewBinding implements Unbinder {
  private H5ITDispatchFragment target;

  /**
   * Holds complete_btn so that unbind can detach its listener.
   */
  private View view2131820623;

  /**
   * A fragment has no window of its own, so there is no decor-view constructor; source must be the
   * fragment's inflated root view.
   */
  @UiThread
  public H5ITDispatchFragment_ViewBinding(final H5ITDispatchFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing from source or the view has
    // another type.
    target.etDialogOneLl = Utils.findRequiredViewAsType(source, R.id.et_dialog_one_ll, "field 'etDialogOneLl'", LinearLayout.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", DWebView.class);
    target.etDialogOne = Utils.findRequiredViewAsType(source, R.id.et_dialog_one, "field 'etDialogOne'", VoiceInputLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.complete_btn, "method 'onViewClicked'");
    view2131820623 = view;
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
    H5ITDispatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw above.
    this.target = null;

    // Nulling these keeps the fragment from holding its views after unbind.
    target.etDialogOneLl = null;
    target.webview = null;
    target.etDialogOne = null;
    target.recyclerView = null;

    view2131820623.setOnClickListener(null);
    view2131820623 = null;
  }
}
