/*
 * Fills TaskDetailFragment1's listInput field from an inflated view and clears it again. The
 * constructor looks up R.id.list_input as a RecyclerView and assigns it, and unbind sets the field
 * back to null.
 */
package cn.zaldero.ygoa3.Task.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class TaskDetailFragment1_ViewBinding implements Unbinder {
  private TaskDetailFragment1 target;

  @UiThread
  public TaskDetailFragment1_ViewBinding(TaskDetailFragment1 target, View source) {
    this.target = target;

    target.listInput = Utils.findRequiredViewAsType(source, R.id.list_input, "field 'listInput'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailFragment1 target = this.target;
    // With target cleared on the first unbind, any later call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listInput = null;
  }
}
