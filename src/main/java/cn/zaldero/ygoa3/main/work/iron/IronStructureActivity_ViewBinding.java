/*
 * Butter Knife binding for IronStructureActivity. The constructor fills the table and the two text
 * fields and sends clicks from the back, furnace and material views to onViewClicked. unbind
 * clears those fields and listeners and throws if called twice.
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

public class IronStructureActivity_ViewBinding implements Unbinder {
  private IronStructureActivity target;

  /**
   * The three view fields keep the clickable views so unbind can remove their listeners.
   */
  private View view7f09055a;

  private View view7f09026b;

  private View view7f0903f4;

  @UiThread
  public IronStructureActivity_ViewBinding(IronStructureActivity target) {
    // Looks up all views under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IronStructureActivity_ViewBinding(final IronStructureActivity target, View source) {
    this.target = target;

    View view;
    // The raw SmartTable class is passed, so the element type Form is not checked at lookup time.
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    target.gaoText = Utils.findRequiredViewAsType(source, R.id.gaoText, "field 'gaoText'", TextView.class);
    target.liaoText = Utils.findRequiredViewAsType(source, R.id.liaoText, "field 'liaoText'", TextView.class);
    // Back, furnace and material clicks all reach one method, which branches on view id.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view7f09055a = view;
    // The debouncing listener drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gao_layout, "method 'onViewClicked'");
    view7f09026b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.liao_layout, "method 'onViewClicked'");
    view7f0903f4 = view;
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
    IronStructureActivity target = this.target;
    // Throws if bindings were already cleared, so unbind runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
    target.gaoText = null;
    target.liaoText = null;

    // Removes each click listener, which holds the activity, before dropping the view reference.
    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
    view7f09026b.setOnClickListener(null);
    view7f09026b = null;
    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;
  }
}
