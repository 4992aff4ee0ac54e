/*
 * Binds SuperviseDetailActivity's list_input field to the RecyclerView with that id. Debounced
 * clicks on the back and fab views are routed to the activity's onViewClicked, which tells them
 * apart by id. The two clickable views are kept here so that unbind, which may run only once, can
 * remove their listeners and clear list_input.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class SuperviseDetailActivity_ViewBinding implements Unbinder {
  private SuperviseDetailActivity target;

  private View backView;

  private View fabView;

  @UiThread
  public SuperviseDetailActivity_ViewBinding(SuperviseDetailActivity target) {
    // Searches from the window's decor view, so the layout must already be set; each lookup throws
    // if its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperviseDetailActivity_ViewBinding(final SuperviseDetailActivity target, View source) {
    this.target = target;

    View view;
    target.list_input = Utils.findRequiredViewAsType(source, R.id.list_input, "field 'list_input'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    fabView = view;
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
    SuperviseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_input = null;

    backView.setOnClickListener(null);
    backView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
