/*
 * Connects WorkEditActivity's RecyclerView and title bar fields to the views with ids rv_list and
 * titlebar, throwing if either view is missing or of the wrong type. unbind releases the activity,
 * nulls both fields, and works only once.
 */
package cn.zaldero.ygoa3.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class WorkEditActivity_ViewBinding implements Unbinder {
  private WorkEditActivity target;

  @UiThread
  public WorkEditActivity_ViewBinding(WorkEditActivity target) {
    // Searches from the decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkEditActivity_ViewBinding(WorkEditActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.titlebar = null;
  }
}
