/*
 * Connects the eight view fields of an OrderFoodAdapter row holder to views found by id in an
 * order row, and clears them on unbind. All lookups are optional, so a view absent from the layout
 * leaves its field null instead of throwing at bind time. The cancel button is bound as an
 * ImageView.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class OrderFoodAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder filled by the constructor. unbind sets it to null, which marks the binding as released.
   */
  private OrderFoodAdapter.ViewHolder target;

  @UiThread
  public OrderFoodAdapter$ViewHolder_ViewBinding(OrderFoodAdapter.ViewHolder target, View source) {
    this.target = target;

    target.depText = Utils.findOptionalViewAsType(source, R.id.depText, "field 'depText'", TextView.class);
    target.stText = Utils.findOptionalViewAsType(source, R.id.stText, "field 'stText'", TextView.class);
    target.cbText = Utils.findOptionalViewAsType(source, R.id.cbText, "field 'cbText'", TextView.class);
    target.cbiaoText = Utils.findOptionalViewAsType(source, R.id.cbiaoText, "field 'cbiaoText'", TextView.class);
    target.timeText = Utils.findOptionalViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.stateImg = Utils.findOptionalViewAsType(source, R.id.stateImg, "field 'stateImg'", ImageView.class);
    target.btnLayout = Utils.findOptionalViewAsType(source, R.id.btnLayout, "field 'btnLayout'", LinearLayout.class);
    // The field name differs from its id, cancel_btn, so renaming either side must keep the two
    // paired.
    target.cancelBtn = Utils.findOptionalViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFoodAdapter.ViewHolder target = this.target;
    // Throws on any call after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depText = null;
    target.stText = null;
    target.cbText = null;
    target.cbiaoText = null;
    target.timeText = null;
    target.stateImg = null;
    target.btnLayout = null;
    target.cancelBtn = null;
  }
}
