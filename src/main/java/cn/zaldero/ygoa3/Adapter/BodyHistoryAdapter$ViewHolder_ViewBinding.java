/*
 * Binds the five fields of BodyHistoryAdapter.ViewHolder, four TextViews and one ImageView, to
 * views found by id in an item view, and sets them back to null on unbind. Each lookup is
 * required, so a layout missing any of these ids fails during construction rather than leaving a
 * null field.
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

public class BodyHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BodyHistoryAdapter.ViewHolder target;

  @UiThread
  public BodyHistoryAdapter$ViewHolder_ViewBinding(BodyHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.numText = Utils.findRequiredViewAsType(source, R.id.numText, "field 'numText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.stateImg = Utils.findRequiredViewAsType(source, R.id.stateImg, "field 'stateImg'", ImageView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.personName, "field 'personName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyHistoryAdapter.ViewHolder target = this.target;
    // Unbinding twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numText = null;
    target.nameText = null;
    target.timeText = null;
    target.stateImg = null;
    target.personName = null;
  }
}
