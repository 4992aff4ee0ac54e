/*
 * Binds the stateBtn field of BodyTimeAdapter.ViewHolder to the ImageButton with id imageButton
 * and nameText to the TextView with id nameText, then clears both on unbind. Both lookups are
 * required, so a row layout without either id fails when the holder is built. A second unbind
 * throws because the first one nulls target.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class BodyTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BodyTimeAdapter.ViewHolder target;

  @UiThread
  public BodyTimeAdapter$ViewHolder_ViewBinding(BodyTimeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.stateBtn = Utils.findRequiredViewAsType(source, R.id.imageButton, "field 'stateBtn'", ImageButton.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyTimeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateBtn = null;
    target.nameText = null;
  }
}
