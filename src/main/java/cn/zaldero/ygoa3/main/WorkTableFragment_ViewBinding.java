/*
 * Connects WorkTableFragment to its inflated layout. The constructor looks up the RecyclerView and
 * SwipeRefreshLayout by id into the fragment's fields, and routes clicks on scan_image and btn_qcm
 * to onViewClicked. unbind undoes all of it and can run only once.
 */
package cn.zaldero.ygoa3.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class WorkTableFragment_ViewBinding implements Unbinder {
  private WorkTableFragment target;

  private View view7f090617;

  private View view7f090108;

  @UiThread
  public WorkTableFragment_ViewBinding(final WorkTableFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout; the description string names the field in the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.scan_image, "method 'onViewClicked'");
    view7f090617 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qcm, "method 'onViewClicked'");
    view7f090108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkTableFragment target = this.target;
    // A second unbind call fails here, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // Clears the listeners so the views no longer reference the fragment.
    view7f090617.setOnClickListener(null);
    view7f090617 = null;
    view7f090108.setOnClickListener(null);
    view7f090108 = null;
  }
}
