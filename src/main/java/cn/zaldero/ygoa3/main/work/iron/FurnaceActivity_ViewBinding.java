/*
 * Connects FurnaceActivity's annotated fields and its back-button handler to views found in a
 * source view, and undoes that in unbind. The one-argument constructor uses the window's decor
 * view as the source, so the activity's content view must already be set. unbind clears the
 * references and the click listener, and throws if called a second time.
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

public class FurnaceActivity_ViewBinding implements Unbinder {
  private FurnaceActivity target;

  /**
   * Holds the tv_back view so unbind can remove its click listener.
   */
  private View view2131297626;

  @UiThread
  public FurnaceActivity_ViewBinding(FurnaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FurnaceActivity_ViewBinding(final FurnaceActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131297626 = view;
    // The debouncing listener forwards each accepted click to onViewClicked.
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
    FurnaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.marqueeView = null;

    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
