// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.h5.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;
import wendu.dsbridge.DWebView;

/**
 * Binds H5Fragment's required webview. unbind() sets the field to null, and a second call throws
 * IllegalStateException.
 */
public class H5Fragment_ViewBinding implements Unbinder {
  private H5Fragment target;

  @UiThread
  public H5Fragment_ViewBinding(H5Fragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    H5Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
