/*
 * Connects the duty-roster row holder to its views. The constructor looks up five views under the
 * row's root by id and stores them in the holder's fields, and unbind later sets those fields back
 * to null. Each lookup is optional, so a layout without one of the ids leaves that field null
 * instead of failing.
 */
package cn.zaldero.ygoa3.main.work.dutyroster;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PbListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private PbListAdapter.ViewHolder target;

  @UiThread
  public PbListAdapter$ViewHolder_ViewBinding(PbListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.userText = Utils.findOptionalViewAsType(source, R.id.userText, "field 'userText'", TextView.class);
    target.pbText = Utils.findOptionalViewAsType(source, R.id.pbText, "field 'pbText'", TextView.class);
    target.typeText = Utils.findOptionalViewAsType(source, R.id.typeText, "field 'typeText'", TextView.class);
    target.sp_button = Utils.findOptionalViewAsType(source, R.id.sp_button, "field 'sp_button'", QMUIRoundButton.class);
    target.backLayout = Utils.findOptionalViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PbListAdapter.ViewHolder target = this.target;
    // Unbinding works once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userText = null;
    target.pbText = null;
    target.typeText = null;
    target.sp_button = null;
    target.backLayout = null;
  }
}
