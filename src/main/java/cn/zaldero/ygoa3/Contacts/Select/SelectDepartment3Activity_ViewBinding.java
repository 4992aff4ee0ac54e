/*
 * Wires views from a SelectDepartment3Activity's layout into the activity's fields using
 * ButterKnife helpers, and sends taps on the txt_sure view to onViewClicked. Create it only after
 * the layout is set, because each lookup is required and throws if its id is missing. unbind then
 * clears the fields and the listener, and may run only once.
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

public class SelectDepartment3Activity_ViewBinding implements Unbinder {
  private SelectDepartment3Activity target;

  /**
   * Kept so unbind can remove the click listener set here.
   */
  private View view2131297626;

  @UiThread
  public SelectDepartment3Activity_ViewBinding(SelectDepartment3Activity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDepartment3Activity_ViewBinding(final SelectDepartment3Activity target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.txt_toolbar_title, "field 'name'", TextView.class);
    target.listConnect = Utils.findRequiredViewAsType(source, R.id.list_connect, "field 'listConnect'", LYYPullToRefreshListView.class);
    target.act_ccl = Utils.findRequiredViewAsType(source, R.id.ccl, "field 'act_ccl'", AutoCompleteTextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
    target.taskSum = Utils.findRequiredViewAsType(source, R.id.task_sum, "field 'taskSum'", TextView.class);
    target.txtComplete = Utils.findRequiredViewAsType(source, R.id.txt_complete, "field 'txtComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_sure, "method 'onViewClicked'");
    view2131297626 = view;
    // The debouncing listener drops rapid repeat taps, so one double-tap does not call
    // onViewClicked twice.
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
    SelectDepartment3Activity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.listConnect = null;
    target.act_ccl = null;
    target.copy = null;
    target.taskSum = null;
    target.txtComplete = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
