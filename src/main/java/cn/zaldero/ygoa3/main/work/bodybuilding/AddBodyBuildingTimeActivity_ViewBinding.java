/*
 * Connects an AddBodyBuildingTimeActivity to its layout. It stores the pull-to-refresh list in the
 * activity's timeList field and forwards back-image clicks to onViewClicked. unbind nulls that
 * field, removes the back image's listener and throws if called twice.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class AddBodyBuildingTimeActivity_ViewBinding implements Unbinder {
  private AddBodyBuildingTimeActivity target;

  private View view2131297626;

  @UiThread
  public AddBodyBuildingTimeActivity_ViewBinding(AddBodyBuildingTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBodyBuildingTimeActivity_ViewBinding(final AddBodyBuildingTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is cast straight to LYYPullToRefreshListView, so the layout view with this id must
    // be of that type or binding fails with the field named.
    target.timeList = Utils.findRequiredViewAsType(source, R.id.timeList, "field 'timeList'", LYYPullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.pic_back, "method 'onViewClicked'");
    view2131297626 = view;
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
    AddBodyBuildingTimeActivity target = this.target;
    // Nulling target first makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timeList = null;

    // Detaching the listener drops its reference to the activity, held through the captured
    // target.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
