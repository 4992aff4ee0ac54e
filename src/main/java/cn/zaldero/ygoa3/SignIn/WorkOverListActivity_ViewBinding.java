/*
 * Binds WorkOverListActivity's views for ButterKnife: it looks up the list, refresh layout, empty
 * image and title by id and routes clicks on the back and fab views to onViewClicked. unbind
 * clears those fields and detaches both click listeners.
 */
package cn.zaldero.ygoa3.SignIn;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkOverListActivity_ViewBinding implements Unbinder {
  private WorkOverListActivity target;

  /**
   * The two clicked views are kept so that unbind can remove their listeners.
   */
  private View view7f09055a;

  private View view7f090222;

  @UiThread
  public WorkOverListActivity_ViewBinding(WorkOverListActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOverListActivity_ViewBinding(final WorkOverListActivity target, View source) {
    this.target = target;

    View view;
    target.listMeet = Utils.findRequiredViewAsType(source, R.id.list_meet, "field 'listMeet'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.pic_empty, "field 'empty'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f09055a = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    view7f090222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkOverListActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMeet = null;
    target.refresh = null;
    target.empty = null;
    target.title = null;

    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
    view7f090222.setOnClickListener(null);
    view7f090222 = null;
  }
}
