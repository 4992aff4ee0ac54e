/*
 * Connects TaskAgreementListActivity's list and title fields to views found in a layout tree, and
 * sends clicks on the back view to the activity's onViewClicked. The constructor does every lookup
 * and must run on the UI thread after the activity's content is set. unbind reverses each binding
 * and may be called only once.
 */
package cn.zaldero.ygoa3.Task;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class TaskAgreementListActivity_ViewBinding implements Unbinder {
  private TaskAgreementListActivity target;

  private View view2131297626;

  @UiThread
  public TaskAgreementListActivity_ViewBinding(TaskAgreementListActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskAgreementListActivity_ViewBinding(final TaskAgreementListActivity target, View source) {
    this.target = target;

    View view;
    target.list_agreement = Utils.findRequiredViewAsType(source, R.id.list_agreement, "field 'list_agreement'", ListView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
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
    TaskAgreementListActivity target = this.target;
    // A second call fails here because the first one cleared target, which also keeps the back
    // view from being touched after it was released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_agreement = null;
    target.titleText = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
