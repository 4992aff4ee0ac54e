/*
 * Connects a file-list row holder to its views. The constructor finds the name, size and icon
 * views by id in the row and stores them in the holder, and unbind clears them again.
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

public class FilesProcessAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets this to null, so a second unbind call throws instead of
   * passing silently.
   */
  private FilesProcessAdapter.ViewHolder target;

  @UiThread
  public FilesProcessAdapter$ViewHolder_ViewBinding(FilesProcessAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the row layout must
    // define all three ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.picImage = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesProcessAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.size = null;
    target.picImage = null;
  }
}
