// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.mycenter.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds two image views, the login button, the title and a checkbox row, and sends clicks on
 * login_btn and back_iv to one onViewClicked. unbind nulls all five fields and detaches both
 * listeners.
 */
public class PreviewCardActivityActivity_ViewBinding implements Unbinder {
  private PreviewCardActivityActivity target;

  /**
   * The login_btn view is held only for unbind; the next field holds back_iv.
   */
  private View view2131820758;

  private View view2131820855;

  @UiThread
  public PreviewCardActivityActivity_ViewBinding(PreviewCardActivityActivity target) {
    // Searching from the decor view requires the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewCardActivityActivity_ViewBinding(final PreviewCardActivityActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws on a missing id or a wrong type, so layout mismatches show up
    // when the screen opens.
    target.previewCardIv = Utils.findRequiredViewAsType(source, R.id.preview_card_iv, "field 'previewCardIv'", ImageView.class);
    target.workCardIv = Utils.findRequiredViewAsType(source, R.id.work_card_iv, "field 'workCardIv'", ImageView.class);
    // login_btn is both a field and a click source, hence one lookup followed by a cast.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view2131820758 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // title_name and checkbox_ll are fields only; without listeners, they need no view reference
    // for unbind.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.checkbox_ll = Utils.findRequiredViewAsType(source, R.id.checkbox_ll, "field 'checkbox_ll'", LinearLayout.class);
    // back_iv is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clicks reach the same onViewClicked, which must check the view's id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewCardActivityActivity target = this.target;
    // target is cleared before the views are released, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, all five fields are null on the activity.
    target.previewCardIv = null;
    target.workCardIv = null;
    target.loginBtn = null;
    target.titleName = null;
    target.checkbox_ll = null;

    // Detaching the listeners releases the anonymous listeners that hold target.
    view2131820758.setOnClickListener(null);
    view2131820758 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
  }
}
