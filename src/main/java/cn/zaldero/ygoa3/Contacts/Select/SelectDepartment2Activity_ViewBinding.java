/*
 * Binds a SelectDepartment2Activity's view fields and one click handler to views found by id, and
 * later releases them. The two-argument constructor fills five fields and attaches a debounced
 * listener on the mListview view that calls onViewClicked. unbind clears the same fields and that
 * listener, and works only once per binding.
 */
package cn.zaldero.ygoa3.Contacts.Select;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class SelectDepartment2Activity_ViewBinding implements Unbinder {
  private SelectDepartment2Activity target;

  /**
   * Kept so unbind can detach the listener from the same view.
   */
  private View viewClicked;

  @UiThread
  public SelectDepartment2Activity_ViewBinding(SelectDepartment2Activity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDepartment2Activity_ViewBinding(final SelectDepartment2Activity target, View source) {
    this.target = target;

    // A missing id or wrong view type throws; the quoted text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.task_executor, "field 'name'", TextView.class);
    target.listConnect = Utils.findRequiredViewAsType(source, R.id.list_connect, "field 'listConnect'", LYYPullToRefreshListView.class);
    target.act_ccl = Utils.findRequiredViewAsType(source, R.id.ccl, "field 'act_ccl'", AutoCompleteTextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
    target.taskSum = Utils.findRequiredViewAsType(source, R.id.task_sum, "field 'taskSum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mListview, "method 'onViewClicked'");
    viewClicked = view;
    // Suppresses rapid repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDepartment2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.name = null;
    target.listConnect = null;
    target.act_ccl = null;
    target.copy = null;
    target.taskSum = null;

    // Removing the listener leaves the view no longer referring to the activity.
    viewClicked.setOnClickListener(null);
    viewClicked = null;
  }
}
