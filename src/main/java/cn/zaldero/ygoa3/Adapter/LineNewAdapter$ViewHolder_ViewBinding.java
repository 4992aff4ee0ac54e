/*
 * Fills the eight view fields of a LineNewAdapter.ViewHolder from an inflated row and clears them
 * on unbind. A second unbind throws IllegalStateException because the holder reference is nulled
 * first.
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

public class LineNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LineNewAdapter.ViewHolder target;

  @UiThread
  public LineNewAdapter$ViewHolder_ViewBinding(LineNewAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has the wrong class, and the quoted
    // text names the field in that error.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.circleGray = Utils.findRequiredViewAsType(source, R.id.circle_gray, "field 'circleGray'", ImageView.class);
    target.circleBlue = Utils.findRequiredViewAsType(source, R.id.circle_blue, "field 'circleBlue'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // line_top is kept as a plain View, so only its presence is checked, not its class.
    target.line_top = Utils.findRequiredView(source, R.id.line_top, "field 'line_top'");
    target.layout_line = Utils.findRequiredViewAsType(source, R.id.layout_line, "field 'layout_line'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineNewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is nulled before the fields are cleared, so the null check above catches any later
    // call.
    this.target = null;

    target.date = null;
    target.time = null;
    target.circleGray = null;
    target.circleBlue = null;
    target.name = null;
    target.content = null;
    target.line_top = null;
    target.layout_line = null;
  }
}
