/*
 * Connects the three views of a MeasuringAdapter row holder to views found by id in an inflated
 * row, and clears them again on unbind. Each lookup is required, so a row layout without nameText,
 * contentText or backLayout throws at bind time with a message naming the missing field.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class MeasuringAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private MeasuringAdapter.ViewHolder target;

  @UiThread
  public MeasuringAdapter$ViewHolder_ViewBinding(MeasuringAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", TextView.class);
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasuringAdapter.ViewHolder target = this.target;
    // Once the first unbind has cleared target, any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.contentText = null;
    target.backLayout = null;
  }
}
