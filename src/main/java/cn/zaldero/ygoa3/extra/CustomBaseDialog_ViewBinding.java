/*
 * Connects a CustomBaseDialog's cancel and exit text views and its WebView to the views with
 * matching ids, and clears them again on unbind. Each lookup goes through findRequiredViewAsType,
 * which fails with the quoted field name when an id is absent or its view has another type.
 */
package cn.zaldero.ygoa3.extra;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class CustomBaseDialog_ViewBinding implements Unbinder {
  private CustomBaseDialog target;

  @UiThread
  public CustomBaseDialog_ViewBinding(CustomBaseDialog target) {
    // Binds against the dialog window's decor view, so the window must exist and already hold the
    // content views when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomBaseDialog_ViewBinding(CustomBaseDialog target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'mTvExit'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomBaseDialog target = this.target;
    // A second unbind throws, because the first one set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvExit = null;
    target.webView = null;
  }
}
