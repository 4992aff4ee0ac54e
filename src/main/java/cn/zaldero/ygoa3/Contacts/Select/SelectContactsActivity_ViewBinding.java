/*
 * Looks up an activity's header text, contact list, letter overlay, side bar and complete button
 * in a root view, and sends clicks on return_img, layout_all and layout_none to the single handler
 * target.onViewClicked, which must tell them apart by the view it receives. Each clicked view is
 * held in a field so unbind can remove its listener before dropping the references, and a second
 * unbind throws.
 */
package cn.zaldero.ygoa3.Contacts.Select;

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

public class SelectContactsActivity_ViewBinding implements Unbinder {
  private SelectContactsActivity target;

  private View view2131297626;

  private View view2131297168;

  private View view2131297219;

  @UiThread
  public SelectContactsActivity_ViewBinding(SelectContactsActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectContactsActivity_ViewBinding(final SelectContactsActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'name'", TextView.class);
    target.listConnect = Utils.findRequiredViewAsType(source, R.id.list_connect, "field 'listConnect'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'sidebar'", SideBar.class);
    target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_img, "method 'onViewClicked'");
    // The view is kept because unbind needs it to detach the listener; the local view variable is
    // reused for the next lookup.
    view2131297626 = view;
    // The debouncing listener ignores a quick repeat tap, so onViewClicked runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_all, "method 'onViewClicked'");
    view2131297168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_none, "method 'onViewClicked'");
    view2131297219 = view;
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
    SelectContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.listConnect = null;
    target.dialog = null;
    target.sidebar = null;
    target.btnComplete = null;

    // Listeners are removed before the fields are nulled, since each anonymous listener still
    // holds the target and would keep calling it after unbind.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
    view2131297168.setOnClickListener(null);
    view2131297168 = null;
    view2131297219.setOnClickListener(null);
    view2131297219 = null;
  }
}
