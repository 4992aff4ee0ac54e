/*
 * Looks up the refresh layout, spinner, table and both date text views under a root view and
 * stores them in the activity's fields. It also routes clicks on the back view to the activity's
 * onViewClicked through a debouncing listener. unbind reverses this by nulling those fields and
 * detaching the listener, and it may run only once.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.bin.david.form.core.SmartTable;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class FiringComponentActivity_ViewBinding implements Unbinder {
  private FiringComponentActivity target;

  /**
   * Keeps the back view so unbind can remove the listener it was given.
   */
  private View view2131297626;

  @UiThread
  public FiringComponentActivity_ViewBinding(FiringComponentActivity target) {
    // Without an explicit root, lookups search the activity window's whole decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FiringComponentActivity_ViewBinding(final FiringComponentActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131297626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FiringComponentActivity target = this.target;
    // A second unbind finds target already null and fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.spinner = null;
    target.table = null;
    target.startDate = null;
    target.endDate = null;

    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
