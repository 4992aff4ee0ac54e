/*
 * Connects a fund-record row holder to its five text views. The constructor finds each one by id
 * in the row view and stores it in the holder, and unbind sets them all to null. Each lookup
 * throws if the view is missing or has another type, so the row layout must define all five ids.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class FundAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which makes a repeated unbind throw IllegalStateException.
   */
  private FundAdapter.ViewHolder target;

  @UiThread
  public FundAdapter$ViewHolder_ViewBinding(FundAdapter.ViewHolder target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.appid = Utils.findRequiredViewAsType(source, R.id.appid, "field 'appid'", TextView.class);
    target.operateTime = Utils.findRequiredViewAsType(source, R.id.operate_time, "field 'operateTime'", TextView.class);
    target.accountAmt = Utils.findRequiredViewAsType(source, R.id.account_amt, "field 'accountAmt'", TextView.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tipText, "field 'tipText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.appid = null;
    target.operateTime = null;
    target.accountAmt = null;
    target.tipText = null;
  }
}
