/*
 * Finds the fileWebView view, a Tencent SDK WebView, in the given root and stores it in the
 * fragment's file_webView. unbind nulls that field and throws if it is called a second time.
 */
package cn.zaldero.ygoa3.Task;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.tencent.smtt.sdk.WebView;

public class CustomWebviewFragment_ViewBinding implements Unbinder {
  private CustomWebviewFragment target;

  @UiThread
  public CustomWebviewFragment_ViewBinding(CustomWebviewFragment target, View source) {
    this.target = target;

    target.file_webView = Utils.findRequiredViewAsType(source, R.id.fileWebView, "field 'file_webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomWebviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.file_webView = null;
  }
}
