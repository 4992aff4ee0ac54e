/*
 * Looks up the file row's name and size text views and its icon image by id and stores them in the
 * holder, clearing all three on unbind.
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

public class FilesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilesAdapter.ViewHolder target;

  @UiThread
  public FilesAdapter$ViewHolder_ViewBinding(FilesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws here, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.size = null;
    target.pic = null;
  }
}
