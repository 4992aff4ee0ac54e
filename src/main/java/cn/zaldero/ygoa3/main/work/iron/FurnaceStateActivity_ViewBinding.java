/*
 * Binds FurnaceStateActivity's table field and its back-button click to views in a source view;
 * the one-argument form uses the window's decor view. unbind nulls the table, removes the back
 * view's listener, and throws IllegalStateException if the bindings were already cleared.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.bin.david.form.core.SmartTable;

public class FurnaceStateActivity_ViewBinding implements Unbinder {
  private FurnaceStateActivity target;

  /**
   * Kept so unbind can detach the click listener from tv_back.
   */
  private View view2131297626;

  @UiThread
  public FurnaceStateActivity_ViewBinding(FurnaceStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FurnaceStateActivity_ViewBinding(final FurnaceStateActivity target, View source) {
    this.target = target;

    View view;
    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131297626 = view;
    // The debouncing listener passes each accepted click on to onViewClicked.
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
    FurnaceStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;

    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
