/*
 * Fills the two optional view fields of a LeadDrawerAdapter row holder by looking up their ids in
 * the row view, and clears them again in unbind. Either field stays null if the row layout lacks
 * its id.
 */
package cn.zaldero.ygoa3.main.work.supervise.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class LeadDrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeadDrawerAdapter.ViewHolder target;

  @UiThread
  public LeadDrawerAdapter$ViewHolder_ViewBinding(LeadDrawerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.detailText = Utils.findOptionalViewAsType(source, R.id.detailText, "field 'detailText'", TextView.class);
    target.lineImage = Utils.findOptionalViewAsType(source, R.id.lineImage, "field 'lineImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeadDrawerAdapter.ViewHolder target = this.target;
    // Unbinding is one-shot: the first call nulls target, so any later call throws instead of
    // clearing a holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailText = null;
    target.lineImage = null;
  }
}
