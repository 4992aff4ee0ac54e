/*
 * Attaches BeginBodyFragment's pull-to-refresh list from the view built in onCreateView. It fails
 * if that id is missing or has another type, and unbind clears it once.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class BeginBodyFragment_ViewBinding implements Unbinder {
  private BeginBodyFragment target;

  @UiThread
  public BeginBodyFragment_ViewBinding(BeginBodyFragment target, View source) {
    this.target = target;

    target.historyList = Utils.findRequiredViewAsType(source, R.id.historyList, "field 'historyList'", LYYPullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeginBodyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's reply callbacks check for this null before touching the list.
    target.historyList = null;
  }
}
