/*
 * Wires the views of one approver row into an AccessSprDetailAdapter.ViewHolder and releases them
 * again. The constructor looks up five required child views of the row by id and stores them in
 * the holder's fields. unbind clears the holder reference and nulls those fields, so binding must
 * come first and unbind can run only once.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class AccessSprDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccessSprDetailAdapter.ViewHolder target;

  @UiThread
  public AccessSprDetailAdapter$ViewHolder_ViewBinding(AccessSprDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.addImageView = Utils.findRequiredViewAsType(source, R.id.addImageView, "field 'addImageView'", ImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", TextView.class);
    target.spLayout = Utils.findRequiredViewAsType(source, R.id.sp_layout, "field 'spLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccessSprDetailAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and fails here, rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.titleText = null;
    target.addImageView = null;
    target.head = null;
    target.spLayout = null;
  }
}
