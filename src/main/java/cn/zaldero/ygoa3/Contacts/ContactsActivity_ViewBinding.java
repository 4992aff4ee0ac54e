/*
 * Binds ContactsActivity's four view fields from its layout and sends clicks on the add view to
 * the activity's no-argument onViewClicked. The constructor fills the fields and attaches the
 * listener, and unbind nulls the fields and detaches the listener; unbind may run only once.
 */
package cn.zaldero.ygoa3.Contacts;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.pingyin.SideBar;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  /**
   * Kept only so unbind can remove the listener; the activity has no field for this view.
   */
  private View viewAdd;

  @UiThread
  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.listConnect = Utils.findRequiredViewAsType(source, R.id.list_connect, "field 'listConnect'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    viewAdd = view;
    // The debouncing listener shares one enabled flag across all its instances and turns it back
    // on in a task posted to the main thread, so a quick second tap on any bound view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.listConnect = null;
    target.dialog = null;
    target.sideBar = null;

    // Removing the listener drops the reference to the activity that the anonymous listener class
    // holds.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
