/*
 * Binds a WorkJbListAdapter row holder to its row view: the constructor looks up five required
 * TextViews by id and stores them in the holder's fields, and unbind clears those fields again.
 */
package cn.zaldero.ygoa3.SignIn;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class WorkJbListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WorkJbListAdapter.ViewHolder target;

  @UiThread
  public WorkJbListAdapter$ViewHolder_ViewBinding(WorkJbListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or if the
    // view found there is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'tvTitle'", TextView.class);
    target.tvSq = Utils.findRequiredViewAsType(source, R.id.sqText, "field 'tvSq'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.typeText, "field 'tvType'", TextView.class);
    target.tvKssj = Utils.findRequiredViewAsType(source, R.id.ksTimeText, "field 'tvKssj'", TextView.class);
    target.tvJssj = Utils.findRequiredViewAsType(source, R.id.jsTimeText, "field 'tvJssj'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkJbListAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSq = null;
    target.tvType = null;
    target.tvKssj = null;
    target.tvJssj = null;
  }
}
