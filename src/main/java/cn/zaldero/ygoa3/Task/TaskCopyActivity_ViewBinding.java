/*
 * Binds TaskCopyActivity's segment control and view pager to views in a layout tree and sends
 * back-view clicks to onViewClicked. Both fields are set before the listener is attached, and a
 * missing view throws, so they are non-null whenever a click reaches the activity. unbind clears
 * them all.
 */
package cn.zaldero.ygoa3.Task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.carbs.android.segmentcontrolview.library.SegmentControlView;
import cn.zaldero.ygoa3.R;

public class TaskCopyActivity_ViewBinding implements Unbinder {
  private TaskCopyActivity target;

  private View view2131297626;

  @UiThread
  public TaskCopyActivity_ViewBinding(TaskCopyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskCopyActivity_ViewBinding(final TaskCopyActivity target, View source) {
    // target is held until unbind, which uses its null state to detect a repeated call.
    this.target = target;

    View view;
    target.taskTab = Utils.findRequiredViewAsType(source, R.id.task_tab, "field 'taskTab'", SegmentControlView.class);
    target.pagerTask = Utils.findRequiredViewAsType(source, R.id.pager_task, "field 'pagerTask'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131297626 = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so quick taps on back do not run
    // onViewClicked several times.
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
    TaskCopyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskTab = null;
    target.pagerTask = null;

    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
