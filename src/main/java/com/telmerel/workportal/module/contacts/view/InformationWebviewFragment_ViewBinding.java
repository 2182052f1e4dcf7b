// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.contacts.view;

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
 * Butter Knife binder: the constructor looks the web view up in the inflated layout and writes it
 * into the fragment's field, and unbind() clears that field again.
 */
public class InformationWebviewFragment_ViewBinding implements Unbinder {
  private InformationWebviewFragment target;

  @UiThread
  public InformationWebviewFragment_ViewBinding(InformationWebviewFragment target, View source) {
    this.target = target;

    // Required binding, so a layout without a view with this id makes binding fail here instead of
    // leaving the field null.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformationWebviewFragment target = this.target;
    // Each binder may be unbound only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
  }
}
