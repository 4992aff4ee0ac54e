/*
 * Connects SuperviseListActivity to its layout. It fills the tab strip, pager, title and both
 * floating buttons, and sends clicks on the round button, the floating draft button and the back
 * view to onViewClicked. Each clickable view is kept in its own field so that unbind can remove
 * its listener before the reference is dropped.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.DragFloatActionButton;
import cn.zaldero.ygoa3.View.FloatingDraftButton;

import com.flyco.tablayout.SlidingTabLayout;

public class SuperviseListActivity_ViewBinding implements Unbinder {
  private SuperviseListActivity target;

  /**
   * Holds the round button view, kept so its listener can be removed in unbind.
   */
  private View view2131296630;

  /**
   * Holds the floating draft button view, kept for the same reason.
   */
  private View view2131296802;

  /**
   * Holds the back view, which gets a listener but has no matching field in the activity.
   */
  private View view2131297626;

  @UiThread
  public SuperviseListActivity_ViewBinding(SuperviseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperviseListActivity_ViewBinding(final SuperviseListActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout_2 = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tabLayout_2'", SlidingTabLayout.class);
    target.vp_3 = Utils.findRequiredViewAsType(source, R.id.vp_2, "field 'vp_3'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup serves both the field and the click listener. castView then checks that the view
    // is a DragFloatActionButton and throws an exception if it is not.
    view = Utils.findRequiredView(source, R.id.circle_button, "field 'circle_button' and method 'onViewClicked'");
    target.circle_button = Utils.castView(view, R.id.circle_button, "field 'circle_button'", DragFloatActionButton.class);
    view2131296630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingDraftButton.class);
    view2131296802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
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
    SuperviseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws instead of touching the activity again.
    this.target = null;

    target.tabLayout_2 = null;
    target.vp_3 = null;
    target.title = null;
    target.circle_button = null;
    target.fab = null;

    view2131296630.setOnClickListener(null);
    view2131296630 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
