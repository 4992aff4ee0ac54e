/*
 * Binds RecruitListActivity's pull-to-refresh list to its listNew field and sends clicks on the
 * txt_function view to the activity's onViewClicked, and unbind undoes both. Binding must happen
 * before the fields are used, and unbind may run only once.
 */
package cn.zaldero.ygoa3.main.work.recruit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class RecruitListActivity_ViewBinding implements Unbinder {
  private RecruitListActivity target;

  /**
   * Keeps the clickable view so that unbind can remove its listener after the target is released.
   */
  private View view2131297626;

  @UiThread
  public RecruitListActivity_ViewBinding(RecruitListActivity target) {
    // Searching from the window's decor view lets the lookups reach any view in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitListActivity_ViewBinding(final RecruitListActivity target, View source) {
    this.target = target;

    View view;
    target.listNew = Utils.findRequiredViewAsType(source, R.id.list_recruit, "field 'listNew'", LYYPullToRefreshListView.class);
    view = Utils.findRequiredView(source, R.id.txt_function, "method 'onViewClicked'");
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
    RecruitListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNew = null;

    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
