/*
 * Binds ContactsListActivity's views to its fields and routes three clickable views to
 * onViewClicked through debounced listeners. The "contacts" and "copy" text views serve as both
 * fields and click targets. The view_contacts and view_copy views and the pager are only stored,
 * and the back button is only clicked. Unbind clears the activity's fields, removes each listener
 * and then drops this class's references.
 */
package cn.zaldero.ygoa3.main.work.mail_new;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class ContactsListActivity_ViewBinding implements Unbinder {
  private ContactsListActivity target;

  private View view2131755225;

  private View view2131755328;

  private View view2131755329;

  @UiThread
  public ContactsListActivity_ViewBinding(ContactsListActivity target) {
    // Uses the decor view as the search root, so this has to run after the activity's layout is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsListActivity_ViewBinding(final ContactsListActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the contacts field and its click listener, so the same view is stored
    // in the field and in view2131755328.
    view = Utils.findRequiredView(source, R.id.contacts, "field 'contacts' and method 'onViewClicked'");
    target.contacts = Utils.castView(view, R.id.contacts, "field 'contacts'", TextView.class);
    view2131755328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
    view2131755329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two are stored as plain View objects without a cast, so any view type in the layout
    // under these ids is accepted.
    target.viewContacts = Utils.findRequiredView(source, R.id.view_contacts, "field 'viewContacts'");
    target.viewCopy = Utils.findRequiredView(source, R.id.view_copy, "field 'viewCopy'");
    // Finds and casts the pager in one call, which fails if the view with this id is not a
    // ViewPager.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131755225 = view;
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
    ContactsListActivity target = this.target;
    // Throws when unbind has already run, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contacts = null;
    target.copy = null;
    target.viewContacts = null;
    target.viewCopy = null;
    target.pager = null;

    // Removing the listeners matters because each one captures the activity; clearing only the
    // fields would leave the views still pointing at it.
    view2131755328.setOnClickListener(null);
    view2131755328 = null;
    view2131755329.setOnClickListener(null);
    view2131755329 = null;
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
  }
}
