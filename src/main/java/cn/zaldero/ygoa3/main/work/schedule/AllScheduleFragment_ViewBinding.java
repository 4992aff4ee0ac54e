/*
 * Binds AllScheduleFragment's list, filter field and refresh layout from the inflated view and
 * sends circle_button clicks to its onViewClicked. unbind reverses this once and throws if called
 * again.
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.pingyin.ClearEditText;

public class AllScheduleFragment_ViewBinding implements Unbinder {
  private AllScheduleFragment target;

  private View view2131296630;

  /**
   * Takes only a source view, since a fragment has no window of its own; ButterKnife.bind(this,
   * view) in onCreateView supplies the inflated layout.
   */
  @UiThread
  public AllScheduleFragment_ViewBinding(final AllScheduleFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.filterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.circle_button, "method 'onViewClicked'");
    view2131296630 = view;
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
    AllScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.filterEdit = null;
    // The fragment's subscribers test mSwipeRefreshLayout for null, so nulling it here makes them
    // drop responses that arrive after onDestroyView.
    target.mSwipeRefreshLayout = null;

    // Removing the listener means the button no longer refers to the fragment.
    view2131296630.setOnClickListener(null);
    view2131296630 = null;
  }
}
