/*
 * Connects IornDetailActivity's annotated fields to views found by id under a root view, and
 * routes taps on the reject, approve and back views to its onViewClicked, which tells them apart
 * by view id. The constructor must run after the layout is set; unbind undoes all of it and may be
 * called only once.
 */
package cn.zaldero.ygoa3.Task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.CustomViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class IornDetailActivity_ViewBinding implements Unbinder {
  private IornDetailActivity target;

  private View defuseBtnView;
  private View agreeBtnView;
  private View backView;

  @UiThread
  public IornDetailActivity_ViewBinding(IornDetailActivity target) {
    // With no root given, the activity's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IornDetailActivity_ViewBinding(final IornDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    // findRequiredView throws, naming the field and method in its message, when the id is missing;
    // the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.defuseBtn, "field 'defuseBtn' and method 'onViewClicked'");
    target.defuseBtn = Utils.castView(view, R.id.defuseBtn, "field 'defuseBtn'", QMUIRoundButton.class);
    defuseBtnView = view;
    // A debouncing listener drops taps that follow too quickly after an accepted one, so a fast
    // double press sends one decision.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeBtn, "field 'agreeBtn' and method 'onViewClicked'");
    target.agreeBtn = Utils.castView(view, R.id.agreeBtn, "field 'agreeBtn'", QMUIRoundButton.class);
    agreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spyjtext = Utils.findRequiredViewAsType(source, R.id.spyj_text, "field 'spyjtext'", TextView.class);
    target.taskSum = Utils.findRequiredViewAsType(source, R.id.task_sum, "field 'taskSum'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.layout_need = Utils.findRequiredViewAsType(source, R.id.layout_need, "field 'layout_need'", LinearLayout.class);
    // The back view has a click binding only and no field, so only the view reference is kept, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.pic_back, "method 'onViewClicked'");
    backView = view;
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
    IornDetailActivity target = this.target;
    // A second unbind fails here instead of working on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
    target.defuseBtn = null;
    target.agreeBtn = null;
    target.spyjtext = null;
    target.taskSum = null;
    target.copy = null;
    target.titleText = null;
    target.layout_need = null;

    // Listeners are removed so the views stop holding a reference back to the activity.
    defuseBtnView.setOnClickListener(null);
    defuseBtnView = null;
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
