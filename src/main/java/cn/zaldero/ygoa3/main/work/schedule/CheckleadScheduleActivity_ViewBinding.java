/*
 * Connects the activity's list view and its two clickable views, return_rl and pic_search, from
 * the decor view. Both clicks go through a DebouncingOnClickListener into onViewClicked, which
 * tells them apart by view id. The views are kept in fields so unbind can remove their listeners,
 * and a second unbind throws.
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class CheckleadScheduleActivity_ViewBinding implements Unbinder {
  private CheckleadScheduleActivity target;

  private View returnView;

  private View searchView;

  @UiThread
  public CheckleadScheduleActivity_ViewBinding(CheckleadScheduleActivity target) {
    // With no root given, the window's decor view is used to find the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckleadScheduleActivity_ViewBinding(final CheckleadScheduleActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.schedulelist, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.return_rl, "method 'onViewClicked'");
    returnView = view;
    // Debouncing stops rapid repeat taps from calling onViewClicked more than once, for example
    // finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_search, "method 'onViewClicked'");
    searchView = view;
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
    CheckleadScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    // Clearing the listeners drops their reference to the activity along with the fields.
    returnView.setOnClickListener(null);
    returnView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
