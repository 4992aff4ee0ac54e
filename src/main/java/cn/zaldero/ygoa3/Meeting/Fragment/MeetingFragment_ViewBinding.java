/*
 * Finds the fragment's list, refresh layout and empty-state image in a root view by id and stores
 * them in its fields; unbind clears those fields once.
 */
package cn.zaldero.ygoa3.Meeting.Fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeetingFragment_ViewBinding implements Unbinder {
  private MeetingFragment target;

  @UiThread
  public MeetingFragment_ViewBinding(MeetingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class, naming the quoted
    // field in the error.
    target.listMeet = Utils.findRequiredViewAsType(source, R.id.list_meet, "field 'listMeet'", SwipeMenuListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.main_refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.pic_empty, "field 'empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.listMeet = null;
    target.refresh = null;
    target.empty = null;
  }
}
