/*
 * Connects a ListAccessControlActivity to its layout. The constructor looks up the list, the
 * refresh layout and the empty-state image by id and stores them in the activity's fields. It also
 * sends clicks on the back image and the floating button to the activity's onViewClicked. The two
 * clickable views are kept in fields of their own so unbind can later detach their listeners;
 * unbind works once, after construction.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ListAccessControlActivity_ViewBinding implements Unbinder {
  private ListAccessControlActivity target;

  /**
   * Holds the back view so unbind can remove its click listener; the next field does the same for
   * the floating button.
   */
  private View view2131297626;

  private View view2131296802;

  @UiThread
  public ListAccessControlActivity_ViewBinding(ListAccessControlActivity target) {
    // Binds against the window's decor view, so every view in the activity's content can be found
    // by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListAccessControlActivity_ViewBinding(final ListAccessControlActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its description, if the id is missing or the view is
    // of another type.
    target.listMeet = Utils.findRequiredViewAsType(source, R.id.list_meet, "field 'listMeet'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.pic_empty, "field 'empty'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pic_back, "method 'onViewClicked'");
    view2131297626 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the tapped view to
    // onViewClicked, which tells the two buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    view2131296802 = view;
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
    ListAccessControlActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMeet = null;
    target.refresh = null;
    target.empty = null;

    // Removing the listeners drops the anonymous classes' hold on the activity they captured as
    // target.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
  }
}
