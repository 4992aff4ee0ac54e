/*
 * Connects the three view fields of RecruitFileAdapter.ViewHolder to the file name, size and icon
 * views of a row, and clears them on unbind. Each lookup fails at once if its id is absent or of
 * another type, and unbind throws when called a second time.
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

public class RecruitFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecruitFileAdapter.ViewHolder target;

  @UiThread
  public RecruitFileAdapter$ViewHolder_ViewBinding(RecruitFileAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.fileText = Utils.findRequiredViewAsType(source, R.id.fileText, "field 'fileText'", TextView.class);
    target.sizeText = Utils.findRequiredViewAsType(source, R.id.sizeText, "field 'sizeText'", TextView.class);
    target.fileImageView = Utils.findRequiredViewAsType(source, R.id.fileImageView, "field 'fileImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitFileAdapter.ViewHolder target = this.target;
    // The stored target is read and nulled before the fields are cleared, which is what makes a
    // second call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileText = null;
    target.sizeText = null;
    target.fileImageView = null;
  }
}
