/*
 * Connects a CompanyDraweAdapter row holder to its two views, and clears those links when asked.
 * Both lookups are optional, so a layout without one of the ids leaves that field null instead of
 * failing. The unbind step can run only once per binding.
 */
package cn.zaldero.ygoa3.main.work.schedule.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class CompanyDraweAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompanyDraweAdapter.ViewHolder target;

  @UiThread
  public CompanyDraweAdapter$ViewHolder_ViewBinding(CompanyDraweAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups return null when the id is absent, which matches the @Nullable fields in
    // the holder.
    target.detailText = Utils.findOptionalViewAsType(source, R.id.detailText, "field 'detailText'", TextView.class);
    target.lineImage = Utils.findOptionalViewAsType(source, R.id.lineImage, "field 'lineImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyDraweAdapter.ViewHolder target = this.target;
    // A second unbind call is rejected, because the target was already released by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailText = null;
    target.lineImage = null;
  }
}
