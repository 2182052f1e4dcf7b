// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.qrCode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PropertyQRCActivity_ViewBinding implements Unbinder {
  private PropertyQRCActivity target;

  private View view2131820831;

  private View view2131820855;

  private View view2131820660;

  private View view2131820764;

  @UiThread
  public PropertyQRCActivity_ViewBinding(PropertyQRCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyQRCActivity_ViewBinding(final PropertyQRCActivity target, View source) {
    this.target = target;

    View view;
    target.success = Utils.findRequiredViewAsType(source, R.id.success, "field 'success'", TextView.class);
    target.assetName = Utils.findRequiredViewAsType(source, R.id.asset_name, "field 'assetName'", TextView.class);
    target.qrCodeText = Utils.findRequiredViewAsType(source, R.id.qr_code_text, "field 'qrCodeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.picture_text, "field 'pictureText' and method 'onViewClicked'");
    target.pictureText = Utils.castView(view, R.id.picture_text, "field 'pictureText'", TextView.class);
    view2131820831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_btn, "method 'onViewClicked'");
    view2131820660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manual_entry, "method 'onViewClicked'");
    view2131820764 = view;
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
    PropertyQRCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.success = null;
    target.assetName = null;
    target.qrCodeText = null;
    target.pictureText = null;

    view2131820831.setOnClickListener(null);
    view2131820831 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820660.setOnClickListener(null);
    view2131820660 = null;
    view2131820764.setOnClickListener(null);
    view2131820764 = null;
  }
}
