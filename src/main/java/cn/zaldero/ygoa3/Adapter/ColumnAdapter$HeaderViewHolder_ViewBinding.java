/*
 * Binds the first, middle and third fields of ColumnAdapter.HeaderViewHolder to the TextViews with
 * ids nameFirst, nameMiddel and nameThird in a header view, and clears them on unbind. The row
 * holder uses these same ids, so the header and row layouts must each contain all three. Unbinding
 * twice throws.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class ColumnAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ColumnAdapter.HeaderViewHolder target;

  @UiThread
  public ColumnAdapter$HeaderViewHolder_ViewBinding(ColumnAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.first = Utils.findRequiredViewAsType(source, R.id.nameFirst, "field 'first'", TextView.class);
    target.middle = Utils.findRequiredViewAsType(source, R.id.nameMiddel, "field 'middle'", TextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.nameThird, "field 'third'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first = null;
    target.middle = null;
    target.third = null;
  }
}
