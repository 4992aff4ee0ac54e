/*
 * Binds the list view and back button of AfficheActivity and undoes those bindings in unbind.
 */
package cn.zaldero.ygoa3.Affiche;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class AfficheActivity_ViewBinding implements Unbinder {
  private AfficheActivity target;

  private View view2131297626;

  @UiThread
  public AfficheActivity_ViewBinding(AfficheActivity target) {
    // Uses the window's decor view as the root searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AfficheActivity_ViewBinding(final AfficheActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks listAffiche or it is not a LYYPullToRefreshListView.
    target.listNew = Utils.findRequiredViewAsType(source, R.id.listAffiche, "field 'listNew'", LYYPullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131297626 = view;
    // The debouncing listener drops repeat clicks in quick succession before forwarding to
    // onViewClicked.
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
    AfficheActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNew = null;

    // Removing the listener drops its reference to the activity.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
