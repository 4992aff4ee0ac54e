/*
 * Connects the eight views of SignDetailDialog to the views whose ids are named in its BindView
 * annotations, and nulls them all on unbind. Each lookup uses findRequiredViewAsType, which fails
 * with the given field name in its message when an id is missing or its view has another type.
 */
package cn.zaldero.ygoa3.extra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class SignDetailDialog_ViewBinding implements Unbinder {
  private SignDetailDialog target;

  @UiThread
  public SignDetailDialog_ViewBinding(SignDetailDialog target) {
    // Searches from the window's decor view. The dialog's ButterKnife.bind(this, inflate) call
    // uses the two-argument constructor instead, with the inflated layout as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignDetailDialog_ViewBinding(SignDetailDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'mTvAddress'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.stateText, "field 'mTvState'", TextView.class);
    target.mTvDevice = Utils.findRequiredViewAsType(source, R.id.deviceText, "field 'mTvDevice'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mIvHead'", ImageView.class);
    // mTvEdit is bound to the tv_exit id, the view whose click dismisses the dialog.
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'mTvEdit'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.remarkText, "field 'mTvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDetailDialog target = this.target;
    // Unbinding twice throws, since the first call set target to null; the check happens before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mTvState = null;
    target.mTvDevice = null;
    target.mIvHead = null;
    target.mTvEdit = null;
    target.mTvRemark = null;
  }
}
