/*
 * Connects SlagActivity's annotated fields and its back-button handler to the views of its layout,
 * and undoes that link on unbind. Each required view is looked up by id and cast to the field's
 * type, and the lookup throws an exception naming the field if the view is missing. The back view
 * is kept so that its listener can be removed later.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.bin.david.form.core.SmartTable;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SlagActivity_ViewBinding implements Unbinder {
  private SlagActivity target;

  private View view2131297626;

  @UiThread
  public SlagActivity_ViewBinding(SlagActivity target) {
    // With only an activity given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SlagActivity_ViewBinding(final SlagActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyLayot = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'emptyLayot'", LinearLayout.class);
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view2131297626 = view;
    // The debouncing listener ignores clicks that arrive right after one has been handled, so
    // rapid repeat taps reach onViewClicked once.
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
    SlagActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.emptyLayot = null;
    target.table = null;
    target.startDate = null;
    target.endDate = null;
    target.spinner = null;

    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
