/*
 * Connects BaseH5Activity's @BindView fields to views: the constructors look up each id in a root
 * view, by default the window's decor view, and cast it to the field's type, and unbind sets every
 * field back to null.
 */
package com.telmerel.workportal.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.RoastOrItService;

import indi.liyi.viewer.ImageViewer;

import wendu.dsbridge.DWebView;

public class BaseH5Activity_ViewBinding implements Unbinder {
  private BaseH5Activity target;

  @UiThread
  public BaseH5Activity_ViewBinding(BaseH5Activity target) {
    // The decor view lets the lookup reach every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseH5Activity_ViewBinding(BaseH5Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.close_iv = Utils.findRequiredViewAsType(source, R.id.close_iv, "field 'close_iv'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", RelativeLayout.class);
    target.voice_btn = Utils.findRequiredViewAsType(source, R.id.voice_btn, "field 'voice_btn'", Button.class);
    target.right_btn = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'right_btn'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.share_img = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'share_img'", ImageView.class);
    target.rightBtnIts = Utils.findRequiredViewAsType(source, R.id.right_btn_its, "field 'rightBtnIts'", RoastOrItService.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", DWebView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title, "field 'title_tv'", TextView.class);
    target.test_bg = Utils.findRequiredViewAsType(source, R.id.test_bg, "field 'test_bg'", RelativeLayout.class);
    target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseH5Activity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.close_iv = null;
    target.head = null;
    target.voice_btn = null;
    target.right_btn = null;
    target.backIv = null;
    target.share_img = null;
    target.rightBtnIts = null;
    target.mWebView = null;
    target.title_tv = null;
    target.test_bg = null;
    target.imageViewer = null;
  }
}
