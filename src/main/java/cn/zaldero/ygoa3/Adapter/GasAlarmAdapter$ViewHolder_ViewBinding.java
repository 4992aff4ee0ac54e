/*
 * Connects a gas-alarm row holder to its views. Eight text views and one rounded QMUI button are
 * found by id in the row and stored in the holder, and unbind sets every one back to null. Each
 * lookup throws when an id is missing or its view has another type, so the row layout must define
 * all nine ids.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GasAlarmAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind clears it, so calling unbind twice throws IllegalStateException.
   */
  private GasAlarmAdapter.ViewHolder target;

  @UiThread
  public GasAlarmAdapter$ViewHolder_ViewBinding(GasAlarmAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.valueText = Utils.findRequiredViewAsType(source, R.id.valueText, "field 'valueText'", TextView.class);
    target.warnValue = Utils.findRequiredViewAsType(source, R.id.warnValue, "field 'warnValue'", TextView.class);
    target.warnTitle = Utils.findRequiredViewAsType(source, R.id.warnTitle, "field 'warnTitle'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    target.otherValue = Utils.findRequiredViewAsType(source, R.id.otherValue, "field 'otherValue'", TextView.class);
    target.otherTitle = Utils.findRequiredViewAsType(source, R.id.otherTitle, "field 'otherTitle'", TextView.class);
    // The button is looked up as QMUIRoundButton, so the tip_button view in the layout must be
    // that class or a subclass.
    target.tip_button = Utils.findRequiredViewAsType(source, R.id.tip_button, "field 'tip_button'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasAlarmAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.timeText = null;
    target.valueText = null;
    target.warnValue = null;
    target.warnTitle = null;
    target.addressText = null;
    target.otherValue = null;
    target.otherTitle = null;
    target.tip_button = null;
  }
}
