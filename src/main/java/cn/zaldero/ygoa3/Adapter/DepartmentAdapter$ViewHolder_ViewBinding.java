/*
 * Looks up the department row's name text and its group and person image views by id in the
 * inflated row, casts them to their types and stores them in the holder. It then clears those
 * fields when unbound. ButterKnife's required lookup throws if an id is absent from the layout.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class DepartmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DepartmentAdapter.ViewHolder target;

  @UiThread
  public DepartmentAdapter$ViewHolder_ViewBinding(DepartmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.gruopBtn = Utils.findRequiredViewAsType(source, R.id.groupImage, "field 'gruopBtn'", ImageView.class);
    target.personbtn = Utils.findRequiredViewAsType(source, R.id.personImage, "field 'personbtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentAdapter.ViewHolder target = this.target;
    // Unbinding is one-shot: target is nulled below, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.gruopBtn = null;
    target.personbtn = null;
  }
}
