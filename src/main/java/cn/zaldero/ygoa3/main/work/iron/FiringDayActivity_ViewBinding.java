/*
 * Finds the table and end-date label under a root view, puts them into the activity's fields, and
 * forwards back-view clicks to onViewClicked through a debouncing listener. unbind clears the
 * fields and that listener, and a second call throws IllegalStateException.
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

public class FiringDayActivity_ViewBinding implements Unbinder {
  private FiringDayActivity target;

  /**
   * Holds the back view only so unbind can detach its listener.
   */
  private View view2131297626;

  @UiThread
  public FiringDayActivity_ViewBinding(FiringDayActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FiringDayActivity_ViewBinding(final FiringDayActivity target, View source) {
    this.target = target;

    View view;
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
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
    FiringDayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
    target.endDate = null;

    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
