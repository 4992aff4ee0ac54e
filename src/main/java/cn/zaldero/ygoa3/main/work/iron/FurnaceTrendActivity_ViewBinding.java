/*
 * Butter Knife binding for FurnaceTrendActivity. The constructor looks up the chart and spinner
 * and stores them in the activity's fields. It also sends back-button clicks to onViewClicked.
 * unbind clears those fields and removes the click listener, and it may run only once.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.github.mikephil.charting.charts.LineChart;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class FurnaceTrendActivity_ViewBinding implements Unbinder {
  private FurnaceTrendActivity target;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view7f09055a;

  @UiThread
  public FurnaceTrendActivity_ViewBinding(FurnaceTrendActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FurnaceTrendActivity_ViewBinding(final FurnaceTrendActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given type.
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart'", LineChart.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view7f09055a = view;
    // Debouncing drops repeat clicks fired in quick succession before calling the activity.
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
    FurnaceTrendActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.spinner = null;

    // Clearing the listener drops its reference to the activity.
    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
  }
}
