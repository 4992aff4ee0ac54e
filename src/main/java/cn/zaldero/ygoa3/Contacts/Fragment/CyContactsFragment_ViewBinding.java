/*
 * Looks up the fragment's swipe-menu list, letter overlay text, side bar and pull-to-refresh
 * layout in a given root view and stores them in the fragment's fields; unbind clears them again.
 * The fragment must not use those fields before construction or after unbind, and unbind works
 * only once.
 */
package cn.zaldero.ygoa3.Contacts.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.pingyin.SideBar;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class CyContactsFragment_ViewBinding implements Unbinder {
  private CyContactsFragment target;

  @UiThread
  public CyContactsFragment_ViewBinding(CyContactsFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the source
    // view or is of another type.
    target.listConnect = Utils.findRequiredViewAsType(source, R.id.list_connect, "field 'listConnect'", SwipeMenuListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.ptr_scroll_view_layout, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CyContactsFragment target = this.target;
    // Nulling this.target first makes a second unbind call throw here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listConnect = null;
    target.dialog = null;
    target.sidebar = null;
    target.refresh = null;
  }
}
