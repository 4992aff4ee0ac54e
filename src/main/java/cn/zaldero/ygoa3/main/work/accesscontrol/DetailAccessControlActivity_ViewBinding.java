/*
 * Binds DetailAccessControlActivity's tab bar and pager fields from the layout and routes clicks
 * on the back view to onViewClicked. It keeps that view so unbind can detach its listener. unbind
 * may run only once; afterwards the activity's two view fields are null.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.flyco.tablayout.SegmentTabLayout;

public class DetailAccessControlActivity_ViewBinding implements Unbinder {
  private DetailAccessControlActivity target;

  private View backView;

  @UiThread
  public DetailAccessControlActivity_ViewBinding(DetailAccessControlActivity target) {
    // Searches the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailAccessControlActivity_ViewBinding(final DetailAccessControlActivity target, View source) {
    this.target = target;

    target.tabLayout_1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout_1'", SegmentTabLayout.class);
    target.vp_2 = Utils.findRequiredViewAsType(source, R.id.vp_2, "field 'vp_2'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    backView = view;
    // Debounced so that rapid repeated taps on back do not trigger several finish calls in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAccessControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout_1 = null;
    target.vp_2 = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
