/*
 * Fills IronInfoFragment's table field from an inflated view and clears it again. The constructor
 * looks up R.id.table as a SmartTable and stores it on the fragment, and unbind nulls it.
 */
package cn.zaldero.ygoa3.Task.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.bin.david.form.core.SmartTable;

public class IronInfoFragment_ViewBinding implements Unbinder {
  private IronInfoFragment target;

  @UiThread
  public IronInfoFragment_ViewBinding(IronInfoFragment target, View source) {
    this.target = target;

    target.table = Utils.findRequiredViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IronInfoFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.table = null;
  }
}
