/*
 * Looks up the fragment's pie chart by id on bind and clears it on unbind; a second unbind throws.
 */
package cn.zaldero.ygoa3.boss;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.github.mikephil.charting.charts.PieChart;

public class ChartFragment_ViewBinding implements Unbinder {
  private ChartFragment target;

  @UiThread
  public ChartFragment_ViewBinding(ChartFragment target, View source) {
    this.target = target;

    // Throws if the layout has no pc_sex view or if that view is not a PieChart.
    target.pc_sex = Utils.findRequiredViewAsType(source, R.id.pc_sex, "field 'pc_sex'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pc_sex = null;
  }
}
