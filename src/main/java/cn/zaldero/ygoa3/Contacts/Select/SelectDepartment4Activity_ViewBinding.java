/*
 * Looks up views by id under a root view, assigns them to fields of a SelectDepartment4Activity,
 * and routes clicks on the confirm view to the activity's onViewClicked. The constructor does all
 * binding at once, and unbind undoes it by nulling those fields and detaching the listener. Unbind
 * may run only once per binding.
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

public class SelectDepartment4Activity_ViewBinding implements Unbinder {
  private SelectDepartment4Activity target;

  /**
   * Kept only so unbind can detach the click listener from the confirm view.
   */
  private View viewClicked;

  @UiThread
  public SelectDepartment4Activity_ViewBinding(SelectDepartment4Activity target) {
    // Uses the window decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDepartment4Activity_ViewBinding(final SelectDepartment4Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.listConnect = Utils.findRequiredViewAsType(source, R.id.list_connect, "field 'listConnect'", LYYPullToRefreshListView.class);
    target.act_ccl = Utils.findRequiredViewAsType(source, R.id.ccl, "field 'act_ccl'", AutoCompleteTextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
    target.taskSum = Utils.findRequiredViewAsType(source, R.id.task_sum, "field 'taskSum'", TextView.class);
    target.txtComplete = Utils.findRequiredViewAsType(source, R.id.txt_complete, "field 'txtComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    viewClicked = view;
    // The debouncing listener drops rapid repeat clicks, so onViewClicked is not triggered twice
    // by a double tap.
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
    SelectDepartment4Activity target = this.target;
    // Because target is nulled below, a second unbind fails here rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.listConnect = null;
    target.act_ccl = null;
    target.copy = null;
    target.taskSum = null;
    target.txtComplete = null;

    // Removing the listener stops the confirm view from keeping the activity reachable through the
    // anonymous listener.
    viewClicked.setOnClickListener(null);
    viewClicked = null;
  }
}
