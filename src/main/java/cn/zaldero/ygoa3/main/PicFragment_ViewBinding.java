/*
 * Binds PicFragment's pull-to-refresh list view when constructed and clears it in unbind. Unbind
 * may run only once: a second call finds target null and throws IllegalStateException.
 */
package cn.zaldero.ygoa3.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

/**
 * PicFragment 的绑定：列表控件（ButterKnife 生成代码的形式）
 */
public class PicFragment_ViewBinding implements Unbinder {
  private PicFragment target;

  @UiThread
  public PicFragment_ViewBinding(PicFragment target, View source) {
    this.target = target;

    // Throws if list_news is missing from source or is not a LYYPullToRefreshListView.
    target.listNews = Utils.findRequiredViewAsType(source, R.id.list_news, "field 'listNews'", LYYPullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the field is reset, so a repeated unbind fails at the check
    // above.
    this.target = null;

    target.listNews = null;
  }
}
