/*
 * Binds FiringActivity's grid and marquee fields from a root view and routes clicks on iv_back_out
 * to onViewClicked(View); the one-argument constructor uses the window's decor view as that root.
 * unbind() nulls those two fields, removes the click listener and clears the target, and it throws
 * if called again.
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

import com.sunfusheng.marqueeview.MarqueeView;

public class FiringActivity_ViewBinding implements Unbinder {
  private FiringActivity target;

  /**
   * Kept so unbind() can remove the listener set on iv_back_out.
   */
  private View view7f09055a;

  @UiThread
  public FiringActivity_ViewBinding(FiringActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FiringActivity_ViewBinding(final FiringActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    // iv_back_out has no field in the activity and is looked up only to receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back_out, "method 'onViewClicked'");
    view7f09055a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FiringActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.marqueeView = null;

    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
  }
}
