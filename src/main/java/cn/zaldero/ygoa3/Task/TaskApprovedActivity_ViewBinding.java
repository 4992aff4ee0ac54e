/*
 * Binds TaskApprovedActivity's pull-to-refresh task list to a view in a layout tree and sends the
 * back view's clicks to onViewClicked. The constructor looks up both views and fails if either is
 * absent. unbind releases them and throws if it is called a second time.
 */
package cn.zaldero.ygoa3.Task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class TaskApprovedActivity_ViewBinding implements Unbinder {
  private TaskApprovedActivity target;

  private View view2131297626;

  @UiThread
  public TaskApprovedActivity_ViewBinding(TaskApprovedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskApprovedActivity_ViewBinding(final TaskApprovedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming listTask when the id is
    // missing or the view is not a LYYPullToRefreshListView.
    target.listTask = Utils.findRequiredViewAsType(source, R.id.list_task, "field 'listTask'", LYYPullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131297626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskApprovedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTask = null;

    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
