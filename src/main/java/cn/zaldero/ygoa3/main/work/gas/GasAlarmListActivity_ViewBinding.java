/*
 * Connects GasAlarmListActivity's annotated fields to views in its layout, routes clicks on four
 * views to onViewClicked, and undoes all of that in unbind. The constructor looks up each view by
 * id, failing if a required one is missing, and keeps the clickable views so unbind can detach
 * their listeners. unbind clears the target first, so a second call throws.
 */
package cn.zaldero.ygoa3.main.work.gas;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.flyco.tablayout.SegmentTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GasAlarmListActivity_ViewBinding implements Unbinder {
  private GasAlarmListActivity target;

  private View viewFinish;

  private View viewSiteLayout;

  private View viewStartTimeLayout;

  private View viewEndTimeLayout;

  @UiThread
  public GasAlarmListActivity_ViewBinding(GasAlarmListActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasAlarmListActivity_ViewBinding(final GasAlarmListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup checks both presence and type, naming the field in the error message if either
    // check fails.
    target.tabLayout_1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout_1'", SegmentTabLayout.class);
    target.listMeet = Utils.findRequiredViewAsType(source, R.id.list_meet, "field 'listMeet'", SwipeMenuListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.pic_empty, "field 'empty'", ImageView.class);
    target.siteNameText = Utils.findRequiredViewAsType(source, R.id.siteNameText, "field 'siteNameText'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    viewFinish = view;
    // The debouncing listener forwards the clicked view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.siteLayout, "method 'onViewClicked'");
    viewSiteLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTimeLayout, "method 'onViewClicked'");
    viewStartTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeLayout, "method 'onViewClicked'");
    viewEndTimeLayout = view;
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
    GasAlarmListActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout_1 = null;
    target.listMeet = null;
    target.refresh = null;
    target.empty = null;
    target.siteNameText = null;
    target.endTime = null;
    target.startTime = null;

    // Removing listeners drops the references they hold to the activity.
    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewSiteLayout.setOnClickListener(null);
    viewSiteLayout = null;
    viewStartTimeLayout.setOnClickListener(null);
    viewStartTimeLayout = null;
    viewEndTimeLayout.setOnClickListener(null);
    viewEndTimeLayout = null;
  }
}
