/*
 * Connects a SaveCardListActivity to its layout with ButterKnife. The constructor looks up the
 * list, the refresh layout and the empty-state image and stores them in the activity's fields. It
 * then sends taps on two views to the activity's single onViewClicked handler, which tells them
 * apart by id. unbind reverses all of this and may run only once.
 */
package cn.zaldero.ygoa3.SignIn;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SaveCardListActivity_ViewBinding implements Unbinder {
  private SaveCardListActivity target;

  private View viewBack;

  private View viewFab;

  @UiThread
  public SaveCardListActivity_ViewBinding(SaveCardListActivity target) {
    // Using the window's decor view as the search root lets any id in the activity's content be
    // found. The two-argument constructor does the actual binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveCardListActivity_ViewBinding(final SaveCardListActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so the
    // layout must contain every view bound here.
    target.listMeet = Utils.findRequiredViewAsType(source, R.id.list_meet, "field 'listMeet'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.pic_empty, "field 'empty'", ImageView.class);
    view = Utils.findRequiredView(source, 2131297626, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    viewFab = view;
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
    SaveCardListActivity target = this.target;
    // Clearing target on the first call makes a second call throw instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listMeet = null;
    target.refresh = null;
    target.empty = null;

    // Removing the listeners drops their references back to the activity, so the views no longer
    // keep it reachable.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
