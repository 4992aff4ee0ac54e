/*
 * Connects TaskStartActivity to its views: it looks up the pull-to-refresh list by id and sends
 * back-button clicks to the activity's onViewClicked, and unbind reverses both. The one-argument
 * constructor binds against the window's decor view, so the activity's content view must already
 * be set when it runs.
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

public class TaskStartActivity_ViewBinding implements Unbinder {
  private TaskStartActivity target;

  private View view2131297626;

  @UiThread
  public TaskStartActivity_ViewBinding(TaskStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskStartActivity_ViewBinding(final TaskStartActivity target, View source) {
    this.target = target;

    View view;
    target.listTask = Utils.findRequiredViewAsType(source, R.id.list_task, "field 'listTask'", LYYPullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.button_back, "method 'onViewClicked'");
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
    TaskStartActivity target = this.target;
    // unbind works only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTask = null;

    // Detaching the listener makes the button drop the anonymous class that holds the activity.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
