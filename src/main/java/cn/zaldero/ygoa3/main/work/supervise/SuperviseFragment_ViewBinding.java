/*
 * Binds a SuperviseFragment to its views: the constructor looks up the list, the filter field and
 * the swipe layout under the given root view and stores them in the fragment's fields, and unbind
 * clears them again.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.pingyin.ClearEditText;

public class SuperviseFragment_ViewBinding implements Unbinder {
  private SuperviseFragment target;

  @UiThread
  public SuperviseFragment_ViewBinding(SuperviseFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception if the id is absent under source or the view found there is
    // of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.filterEdit = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'filterEdit'", ClearEditText.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperviseFragment target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.filterEdit = null;
    target.mSwipeRefreshLayout = null;
  }
}
