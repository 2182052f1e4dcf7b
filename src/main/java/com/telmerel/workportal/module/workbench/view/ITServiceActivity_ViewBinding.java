// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.workbench.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.telmerel.workportal.R;
import com.telmerel.workportal.module.contacts.view.VoiceInputLayout;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ITServiceActivity_ViewBinding implements Unbinder {
  private ITServiceActivity target;

  private View view2131820686;

  private View view2131820970;

  private View view2131820855;

  private View view2131820875;

  private View view2131820730;

  private View view2131820728;

  @UiThread
  public ITServiceActivity_ViewBinding(ITServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ITServiceActivity_ViewBinding(final ITServiceActivity target, View source) {
    this.target = target;

    View view;
    target.robotBottomVitalSigns = Utils.findRequiredViewAsType(source, R.id.robot_bottom_vital_signs, "field 'robotBottomVitalSigns'", Button.class);
    target.robotBottomTv = Utils.findRequiredViewAsType(source, R.id.robot_bottom_tv, "field 'robotBottomTv'", TextView.class);
    target.robotBottomLl = Utils.findRequiredViewAsType(source, R.id.robot_bottom_ll, "field 'robotBottomLl'", LinearLayout.class);
    target.etDialogOne = Utils.findRequiredViewAsType(source, R.id.et_dialog_one, "field 'etDialogOne'", VoiceInputLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.treeTv = Utils.findRequiredViewAsType(source, R.id.tree_tv, "field 'treeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.get_tree_rl, "field 'get_tree_rl' and method 'onClick'");
    target.get_tree_rl = Utils.castView(view, R.id.get_tree_rl, "field 'get_tree_rl'", RelativeLayout.class);
    view2131820686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zh_or_en_tv, "field 'zhOrEnTv' and method 'onClick'");
    target.zhOrEnTv = Utils.castView(view, R.id.zh_or_en_tv, "field 'zhOrEnTv'", TextView.class);
    view2131820970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itServiceTitleName = Utils.findRequiredViewAsType(source, R.id.it_service_title_name, "field 'itServiceTitleName'", TextView.class);
    target.service_type_ll = Utils.findRequiredViewAsType(source, R.id.service_type_ll, "field 'service_type_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view2131820875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.it_service_rl, "method 'onClick'");
    view2131820730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.it_history, "method 'onClick'");
    view2131820728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ITServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.robotBottomVitalSigns = null;
    target.robotBottomTv = null;
    target.robotBottomLl = null;
    target.etDialogOne = null;
    target.recyclerView = null;
    target.treeTv = null;
    target.get_tree_rl = null;
    target.zhOrEnTv = null;
    target.itServiceTitleName = null;
    target.service_type_ll = null;

    view2131820686.setOnClickListener(null);
    view2131820686 = null;
    view2131820970.setOnClickListener(null);
    view2131820970 = null;
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820875.setOnClickListener(null);
    view2131820875 = null;
    view2131820730.setOnClickListener(null);
    view2131820730 = null;
    view2131820728.setOnClickListener(null);
    view2131820728 = null;
  }
}
