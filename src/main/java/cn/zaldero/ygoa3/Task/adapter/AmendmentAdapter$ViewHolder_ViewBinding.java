/*
 * Generated ButterKnife binding that copies the views of an AmendmentAdapter.ViewHolder out of its
 * inflated item layout and clears them again. The constructor fills every annotated field, and
 * unbind() later sets the same fields back to null.
 */
package cn.zaldero.ygoa3.Task.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.bin.david.form.core.SmartTable;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AmendmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AmendmentAdapter.ViewHolder target;

  @UiThread
  public AmendmentAdapter$ViewHolder_ViewBinding(AmendmentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.label = Utils.findOptionalViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.value = Utils.findOptionalViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.depText = Utils.findOptionalViewAsType(source, R.id.depText, "field 'depText'", TextView.class);
    target.longText = Utils.findOptionalViewAsType(source, R.id.longText, "field 'longText'", TextView.class);
    target.longValue = Utils.findOptionalViewAsType(source, R.id.longValue, "field 'longValue'", TextView.class);
    target.paiText = Utils.findOptionalViewAsType(source, R.id.paiText, "field 'paiText'", TextView.class);
    target.paiValue = Utils.findOptionalViewAsType(source, R.id.paiValue, "field 'paiValue'", TextView.class);
    target.luText = Utils.findOptionalViewAsType(source, R.id.luText, "field 'luText'", TextView.class);
    target.luValue = Utils.findOptionalViewAsType(source, R.id.luValue, "field 'luValue'", TextView.class);
    target.dunText = Utils.findOptionalViewAsType(source, R.id.dunText, "field 'dunText'", TextView.class);
    target.dunValue = Utils.findOptionalViewAsType(source, R.id.dunValue, "field 'dunValue'", TextView.class);
    target.table = Utils.findOptionalViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
    target.qmButton = Utils.findOptionalViewAsType(source, R.id.qmButton, "field 'qmButton'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AmendmentAdapter.ViewHolder target = this.target;
    // A second unbind() call ends here with an IllegalStateException, because the first call
    // already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means the binding no longer holds the holder, even while the
    // fields below are still being cleared.
    this.target = null;

    target.label = null;
    target.value = null;
    target.depText = null;
    target.longText = null;
    target.longValue = null;
    target.paiText = null;
    target.paiValue = null;
    target.luText = null;
    target.luValue = null;
    target.dunText = null;
    target.dunValue = null;
    target.table = null;
    target.qmButton = null;
  }
}
