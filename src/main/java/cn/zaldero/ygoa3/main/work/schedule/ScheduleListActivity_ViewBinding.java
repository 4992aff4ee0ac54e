/*
 * Binds the schedule screen's views and click handlers to the activity, and releases them on
 * unbind. All four view fields and all four clickable views are required lookups, so a layout
 * without any of those ids fails when the binding is built. Each click view gets a debouncing
 * listener that forwards the clicked view to onViewClicked, and that method tells the views apart
 * by id. The click views are kept in fields so unbind can detach their listeners. Unbind nulls the
 * activity's view fields and can run only once per binding.
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.fontslidebar.FontSliderBar;

import com.flyco.tablayout.SegmentTabLayout;

public class ScheduleListActivity_ViewBinding implements Unbinder {
  private ScheduleListActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View backClickView;

  private View fontImageView;

  private View backImageView;

  private View fabView;

  @UiThread
  public ScheduleListActivity_ViewBinding(ScheduleListActivity target) {
    // Without an explicit root view, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleListActivity_ViewBinding(final ScheduleListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has the wrong type, and the error
    // message names the field.
    target.tabLayout_1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout_1'", SegmentTabLayout.class);
    target.fontSliderBar = Utils.findRequiredViewAsType(source, R.id.fontSliderBar, "field 'fontSliderBar'", FontSliderBar.class);
    target.fontLayout = Utils.findRequiredViewAsType(source, R.id.fontLayout, "field 'fontLayout'", LinearLayout.class);
    target.vp_2 = Utils.findRequiredViewAsType(source, R.id.vp_2, "field 'vp_2'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back_click, "method 'onViewClicked'");
    backClickView = view;
    // The debouncing listener blocks further debounced clicks until the main thread runs its
    // re-enable step, so a quick double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.font_image, "method 'onViewClicked'");
    fontImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image, "method 'onViewClicked'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    fabView = view;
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
    ScheduleListActivity target = this.target;
    // Calling unbind a second time throws, because the target was already cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout_1 = null;
    target.fontSliderBar = null;
    target.fontLayout = null;
    target.vp_2 = null;

    // Removing the listeners drops their references to the activity, which the anonymous listeners
    // captured.
    backClickView.setOnClickListener(null);
    backClickView = null;
    fontImageView.setOnClickListener(null);
    fontImageView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
