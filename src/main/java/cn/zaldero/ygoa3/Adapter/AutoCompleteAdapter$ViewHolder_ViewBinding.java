/*
 * Binds the name and depart fields of AutoCompleteAdapter.ViewHolder to TextViews found by id in a
 * row view, and clears them on unbind. The constructor does every lookup at once, and unbind can
 * run only once per binding.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class AutoCompleteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AutoCompleteAdapter.ViewHolder target;

  @UiThread
  public AutoCompleteAdapter$ViewHolder_ViewBinding(AutoCompleteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.depart = Utils.findRequiredViewAsType(source, R.id.depart, "field 'depart'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoCompleteAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.depart = null;
  }
}
