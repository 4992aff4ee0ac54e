/*
 * Looks up the ten row views of an HdMydetailFileAdapter.ViewHolder in an inflated row, stores
 * them in the holder's fields, and clears those fields again on unbind. ButterKnife.bind in the
 * holder's constructor reaches this class by its name, so the field names and view ids here must
 * match the holder's @BindView annotations.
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

import com.haozhang.lib.SlantedTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class HdMydetailFileAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. It is set to null on unbind, which is how a second unbind call is
   * detected.
   */
  private HdMydetailFileAdapter.ViewHolder target;

  @UiThread
  public HdMydetailFileAdapter$ViewHolder_ViewBinding(HdMydetailFileAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class, and the
    // quoted text names the field in that error.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.sizeText = Utils.findRequiredViewAsType(source, R.id.sizeText, "field 'sizeText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", TextView.class);
    target.timeDesText = Utils.findRequiredViewAsType(source, R.id.timeDesText, "field 'timeDesText'", TextView.class);
    // The field fileImg is filled from the view with id left_img, not from an id of the same name.
    target.fileImg = Utils.findRequiredViewAsType(source, R.id.left_img, "field 'fileImg'", ImageView.class);
    target.left_text = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'left_text'", SlantedTextView.class);
    target.remindBtn = Utils.findRequiredViewAsType(source, R.id.remindBtn, "field 'remindBtn'", QMUIRoundButton.class);
    target.endTimeLayout = Utils.findRequiredViewAsType(source, R.id.endTimeLayout, "field 'endTimeLayout'", LinearLayout.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.endTimeText, "field 'endTimeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HdMydetailFileAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This is nulled before the fields are cleared, so any later unbind call fails at the null
    // check above.
    this.target = null;

    target.nameText = null;
    target.timeText = null;
    target.sizeText = null;
    target.contentText = null;
    target.timeDesText = null;
    target.fileImg = null;
    target.left_text = null;
    target.remindBtn = null;
    target.endTimeLayout = null;
    target.endTimeText = null;
  }
}
