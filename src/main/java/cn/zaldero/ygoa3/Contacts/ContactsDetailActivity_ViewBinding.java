/*
 * Binds ContactsDetailActivity's contact display views and sends clicks from seven views to a
 * single onViewClicked(View). Three of the clickable views, phone, tel and mail, are also stored
 * as TextView fields in the activity, while the other four are kept only in this binding. The
 * constructor assigns fields and listeners in layout order, and unbind clears the activity's
 * fields, then detaches and forgets each clickable view. A null target marks a binding already
 * released, and a second unbind throws.
 */
package cn.zaldero.ygoa3.Contacts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.CircleImageView;

public class ContactsDetailActivity_ViewBinding implements Unbinder {
  private ContactsDetailActivity target;

  /**
   * Each view field below is kept only so unbind can detach its listener; it is set in the
   * constructor and nulled in unbind.
   */
  private View viewPhone;

  private View viewTel;

  private View viewMail;

  private View viewAdd;

  private View viewLayoutMessage;

  private View viewLayoutFriend;

  private View viewLayoutAdd;

  @UiThread
  public ContactsDetailActivity_ViewBinding(ContactsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsDetailActivity_ViewBinding(final ContactsDetailActivity target, View source) {
    this.target = target;

    View view;
    // If any required lookup throws, the fields and listeners set before it stay in place and no
    // later ones are attached.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.depart = Utils.findRequiredViewAsType(source, R.id.depart, "field 'depart'", TextView.class);
    // One lookup serves both roles: the found view gets the listener, and castView checks that it
    // is a TextView before storing it in the activity, throwing with the quoted description
    // otherwise.
    view = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
    target.phone = Utils.castView(view, R.id.phone, "field 'phone'", TextView.class);
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view, so onViewClicked must tell the seven sources
        // apart by the view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tel, "field 'tel' and method 'onViewClicked'");
    target.tel = Utils.castView(view, R.id.tel, "field 'tel'", TextView.class);
    viewTel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mail, "field 'mail' and method 'onViewClicked'");
    target.mail = Utils.castView(view, R.id.mail, "field 'mail'", TextView.class);
    viewMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", CircleImageView.class);
    target.layoutIcon = Utils.findRequiredViewAsType(source, R.id.layout_icon, "field 'layoutIcon'", LinearLayout.class);
    target.headText = Utils.findRequiredViewAsType(source, R.id.head_text, "field 'headText'", TextView.class);
    // From here on the clickable views have no field in the activity, so they are looked up
    // without a cast and a view of any type is accepted.
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_message, "method 'onViewClicked'");
    viewLayoutMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_friend, "method 'onViewClicked'");
    viewLayoutFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add, "method 'onViewClicked'");
    viewLayoutAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.num = null;
    target.sex = null;
    target.depart = null;
    target.phone = null;
    target.tel = null;
    target.mail = null;
    target.headImg = null;
    target.layoutIcon = null;
    target.headText = null;

    // The listeners are anonymous classes that hold the final target, so detaching them is what
    // frees the activity from these views.
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewTel.setOnClickListener(null);
    viewTel = null;
    viewMail.setOnClickListener(null);
    viewMail = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewLayoutMessage.setOnClickListener(null);
    viewLayoutMessage = null;
    viewLayoutFriend.setOnClickListener(null);
    viewLayoutFriend = null;
    viewLayoutAdd.setOnClickListener(null);
    viewLayoutAdd = null;
  }
}
