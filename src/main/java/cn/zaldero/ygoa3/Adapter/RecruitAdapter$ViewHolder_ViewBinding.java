/*
 * Connects each view field of a RecruitAdapter.ViewHolder to the matching child view of a
 * recruitment row, and later clears those fields. The constructor looks up every id inside the
 * source view and assigns the result straight into the holder. unbind nulls the same fields so the
 * holder no longer points at the row's views. A binding can be cleared once; a second unbind call
 * throws.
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
import cn.zaldero.ygoa3.View.CircleImageView;

import co.lujun.androidtagview.TagContainerLayout;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RecruitAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs; null afterwards marks the bindings as already
   * cleared.
   */
  private RecruitAdapter.ViewHolder target;

  @UiThread
  public RecruitAdapter$ViewHolder_ViewBinding(RecruitAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name only appears in that error message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.salaryText = Utils.findRequiredViewAsType(source, R.id.salaryText, "field 'salaryText'", TextView.class);
    target.deptText = Utils.findRequiredViewAsType(source, R.id.deptText, "field 'deptText'", TextView.class);
    target.experText = Utils.findRequiredViewAsType(source, R.id.experText, "field 'experText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.timetext = Utils.findRequiredViewAsType(source, R.id.timetext, "field 'timetext'", TextView.class);
    target.creatTimeText = Utils.findRequiredViewAsType(source, R.id.creatTimeText, "field 'creatTimeText'", TextView.class);
    target.wallet_button = Utils.findRequiredViewAsType(source, R.id.wallet_button, "field 'wallet_button'", QMUIRoundButton.class);
    // The id names here do not all match the field names, for example tagcontainerLayout2 and
    // imageView24 further down, so a layout id change must be made on both sides.
    target.mTagContainerLayout = Utils.findRequiredViewAsType(source, R.id.tagcontainerLayout2, "field 'mTagContainerLayout'", TagContainerLayout.class);
    target.imageView22 = Utils.findRequiredViewAsType(source, R.id.imageView22, "field 'imageView22'", ImageView.class);
    target.timeImage = Utils.findRequiredViewAsType(source, R.id.imageView24, "field 'timeImage'", ImageView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", CircleImageView.class);
    target.clickNumText = Utils.findRequiredViewAsType(source, R.id.clickNum_Text, "field 'clickNumText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecruitAdapter.ViewHolder target = this.target;
    // Reading and nulling target before clearing the fields is what makes a repeated call fail
    // here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.salaryText = null;
    target.deptText = null;
    target.experText = null;
    target.nameText = null;
    target.timetext = null;
    target.creatTimeText = null;
    target.wallet_button = null;
    target.mTagContainerLayout = null;
    target.imageView22 = null;
    target.timeImage = null;
    target.headImg = null;
    target.clickNumText = null;
  }
}
