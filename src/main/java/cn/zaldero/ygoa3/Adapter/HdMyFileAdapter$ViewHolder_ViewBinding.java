/*
 * Connects the five view fields of a HdMyFileAdapter.ViewHolder to the child views of one row, and
 * detaches them again. The constructor fills every field by resource id, and unbind clears those
 * same fields, so a holder is bound once and can be unbound at most once.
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

import com.haozhang.lib.SlantedTextView;

public class HdMyFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HdMyFileAdapter.ViewHolder target;

  @UiThread
  public HdMyFileAdapter$ViewHolder_ViewBinding(HdMyFileAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view has another type, so the
    // row layout must contain all five ids.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.valueText = Utils.findRequiredViewAsType(source, R.id.valueText, "field 'valueText'", TextView.class);
    target.fileImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'fileImg'", ImageView.class);
    target.left_text = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'left_text'", SlantedTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HdMyFileAdapter.ViewHolder target = this.target;
    // A second call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.timeText = null;
    target.valueText = null;
    target.fileImg = null;
    target.left_text = null;
  }
}
