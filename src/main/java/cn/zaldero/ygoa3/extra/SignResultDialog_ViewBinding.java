/*
 * Connects SignResultDialog's title, time and exit views to the views with matching ids, and nulls
 * them on unbind. Each lookup fails, naming the field, if its id is absent or holds a view of
 * another type.
 */
package cn.zaldero.ygoa3.extra;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class SignResultDialog_ViewBinding implements Unbinder {
  private SignResultDialog target;

  @UiThread
  public SignResultDialog_ViewBinding(SignResultDialog target) {
    // Searches the window's decor view, so the dialog's content must already be set on its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignResultDialog_ViewBinding(SignResultDialog target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'mTvTime'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'mTvEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignResultDialog target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvEdit = null;
  }
}
