/*
 * Fills TaskCustomDetailFragment's listInput field from an inflated view and clears it again. The
 * constructor finds R.id.list_input as a RecyclerView and stores it, and unbind nulls it.
 */
package cn.zaldero.ygoa3.Task.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class TaskCustomDetailFragment_ViewBinding implements Unbinder {
  private TaskCustomDetailFragment target;

  @UiThread
  public TaskCustomDetailFragment_ViewBinding(TaskCustomDetailFragment target, View source) {
    this.target = target;

    target.listInput = Utils.findRequiredViewAsType(source, R.id.list_input, "field 'listInput'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskCustomDetailFragment target = this.target;
    // The fragment guards its own call with a null check because this throws once target has been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listInput = null;
  }
}
