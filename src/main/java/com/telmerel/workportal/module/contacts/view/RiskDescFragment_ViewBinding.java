/*
 * Looks up riskTitle and riskWebview under the given view and assigns them to a RiskDescFragment,
 * throwing if either id is missing or has the wrong type. unbind nulls both fields once, and a
 * second call throws IllegalStateException.
 */
package com.telmerel.workportal.module.contacts.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;

import wendu.dsbridge.DWebView;

public class RiskDescFragment_ViewBinding implements Unbinder {
  private RiskDescFragment target;

  @UiThread
  public RiskDescFragment_ViewBinding(RiskDescFragment target, View source) {
    this.target = target;

    target.riskTitle = Utils.findRequiredViewAsType(source, R.id.risk_title, "field 'riskTitle'", TextView.class);
    target.riskWebview = Utils.findRequiredViewAsType(source, R.id.risk_webview, "field 'riskWebview'", DWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiskDescFragment target = this.target;
    // This guard makes a second unbind call fail at once instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riskTitle = null;
    target.riskWebview = null;
  }
}
