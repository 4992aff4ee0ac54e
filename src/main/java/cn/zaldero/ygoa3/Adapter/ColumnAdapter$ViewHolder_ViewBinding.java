/*
 * Binds the first, middle and third fields of ColumnAdapter.ViewHolder to the TextViews nameFirst,
 * nameMiddel and nameThird of a row view, then nulls them on unbind. Every lookup is required, so
 * a row layout lacking one of these ids fails at construction. Calling unbind after the target is
 * cleared throws.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class ColumnAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColumnAdapter.ViewHolder target;

  @UiThread
  public ColumnAdapter$ViewHolder_ViewBinding(ColumnAdapter.ViewHolder target, View source) {
    this.target = target;

    target.first = Utils.findRequiredViewAsType(source, R.id.nameFirst, "field 'first'", TextView.class);
    target.middle = Utils.findRequiredViewAsType(source, R.id.nameMiddel, "field 'middle'", TextView.class);
    target.third = Utils.findRequiredViewAsType(source, R.id.nameThird, "field 'third'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.first = null;
    target.middle = null;
    target.third = null;
  }
}
