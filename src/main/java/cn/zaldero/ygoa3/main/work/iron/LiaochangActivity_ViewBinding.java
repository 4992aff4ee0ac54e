/*
 * Binds LiaochangActivity's grid field to its layout by id and sends clicks on the back icon to
 * onViewClicked. unbind nulls the field and removes the listener, and it throws if called twice.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class LiaochangActivity_ViewBinding implements Unbinder {
  private LiaochangActivity target;

  private View view7f09055a;

  @UiThread
  public LiaochangActivity_ViewBinding(LiaochangActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiaochangActivity_ViewBinding(final LiaochangActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09055a = view;
    // The debouncing listener ignores rapid repeat clicks on the back icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiaochangActivity target = this.target;
    // target is cleared before the fields so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;

    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
  }
}
