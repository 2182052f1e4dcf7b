// Generated code from Butter Knife. Do not modify!
package com.telmerel.workportal.module.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.suke.widget.SwitchButton;
import com.telmerel.workportal.R;
import com.telmerel.workportal.widget.XCRoundRectImageView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Connects a PersonalDetailsActivity to its views: the portrait XCRoundRectImageView, the
 * contact_ren_name TextView and two SwitchButtons become activity fields, and five views (back_iv,
 * add_member_rl, find_chatting_records_rl, clear_chatting_records, member_information) get
 * debounced listeners that all call onViewClicked with the tapped view. The switches get no
 * listener here. The five clickable views live only in this object's view fields, which unbind
 * uses to remove the listeners after nulling the four activity fields.
 */
public class PersonalDetailsActivity_ViewBinding implements Unbinder {
  private PersonalDetailsActivity target;

  private View view2131820855;

  private View view2131820586;

  private View view2131820678;

  private View view2131820615;

  private View view2131820767;

  @UiThread
  public PersonalDetailsActivity_ViewBinding(PersonalDetailsActivity target) {
    // Roots every lookup at the window's decor view, so the bindings cover the activity's entire
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDetailsActivity_ViewBinding(final PersonalDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.myPortraitImgContacts = Utils.findRequiredViewAsType(source, R.id.my_portrait_img_contacts, "field 'myPortraitImgContacts'", XCRoundRectImageView.class);
    target.contactRenName = Utils.findRequiredViewAsType(source, R.id.contact_ren_name, "field 'contactRenName'", TextView.class);
    // stickyTopButton and messageFreeButton must actually be SwitchButton instances, or the type
    // check in findRequiredViewAsType throws during construction.
    target.stickyTopButton = Utils.findRequiredViewAsType(source, R.id.sticky_top_button, "field 'stickyTopButton'", SwitchButton.class);
    target.messageFreeButton = Utils.findRequiredViewAsType(source, R.id.message_free_button, "field 'messageFreeButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131820855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each clickable view repeats the same three steps: required lookup, store in its own field,
    // attach a listener that forwards to onViewClicked; onViewClicked therefore has to branch on
    // the view it gets.
    view = Utils.findRequiredView(source, R.id.add_member_rl, "method 'onViewClicked'");
    view2131820586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_chatting_records_rl, "method 'onViewClicked'");
    view2131820678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_chatting_records, "method 'onViewClicked'");
    view2131820615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_information, "method 'onViewClicked'");
    view2131820767 = view;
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
    PersonalDetailsActivity target = this.target;
    // A second call throws here, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myPortraitImgContacts = null;
    target.contactRenName = null;
    target.stickyTopButton = null;
    target.messageFreeButton = null;

    // Every one of the five listeners is detached, so no late click reaches the released activity.
    view2131820855.setOnClickListener(null);
    view2131820855 = null;
    view2131820586.setOnClickListener(null);
    view2131820586 = null;
    view2131820678.setOnClickListener(null);
    view2131820678 = null;
    view2131820615.setOnClickListener(null);
    view2131820615 = null;
    view2131820767.setOnClickListener(null);
    view2131820767 = null;
  }
}
