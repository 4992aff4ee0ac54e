/*
 * Fills TaskCopyFragment's listTask field from an inflated view and clears it again. The
 * constructor finds R.id.list_task as a LYYPullToRefreshListView, and unbind nulls the field.
 */
package cn.zaldero.ygoa3.Task.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class TaskCopyFragment_ViewBinding implements Unbinder {
  private TaskCopyFragment target;

  @UiThread
  public TaskCopyFragment_ViewBinding(TaskCopyFragment target, View source) {
    this.target = target;

    target.listTask = Utils.findRequiredViewAsType(source, R.id.list_task, "field 'listTask'", LYYPullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCopyFragment target = this.target;
    // Since target is set to null below, calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTask = null;
  }
}
