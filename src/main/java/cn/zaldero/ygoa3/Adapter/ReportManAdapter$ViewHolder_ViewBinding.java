/*
 * Connects the check box and three text fields of a ReportManAdapter.ViewHolder to an attendee row
 * and clears them again on unbind. Each lookup throws if its id is absent or of the wrong type.
 * Clearing nulls the stored target first, so a second unbind throws IllegalStateException.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class ReportManAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportManAdapter.ViewHolder target;

  @UiThread
  public ReportManAdapter$ViewHolder_ViewBinding(ReportManAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field names match the layout ids one to one, so renaming either side means changing this
    // line too.
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportManAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.head = null;
    target.name = null;
    target.code = null;
  }
}
