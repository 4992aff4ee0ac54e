/*
 * Binds the meal order screen to its layout. It fills stText and typeText, routes clicks on the
 * back, meal-slot, canteen and save views to onViewClicked, and keeps each clickable view so
 * unbind can detach its listener. Every lookup is required, so a layout missing any of these ids
 * fails during binding.
 */
package cn.zaldero.ygoa3.main.work.foodorder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class FoodOrderAddActivity_ViewBinding implements Unbinder {
  private FoodOrderAddActivity target;

  private View backView;

  private View typeLayoutView;

  private View stLayoutView;

  private View picSearchView;

  @UiThread
  public FoodOrderAddActivity_ViewBinding(FoodOrderAddActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodOrderAddActivity_ViewBinding(final FoodOrderAddActivity target, View source) {
    this.target = target;

    View view;
    target.stText = Utils.findRequiredViewAsType(source, R.id.stText, "field 'stText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.typeText, "field 'typeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeLayout, "method 'onViewClicked'");
    typeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stLayout, "method 'onViewClicked'");
    stLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_search, "method 'onViewClicked'");
    picSearchView = view;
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
    FoodOrderAddActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stText = null;
    target.typeText = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    backView.setOnClickListener(null);
    backView = null;
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    stLayoutView.setOnClickListener(null);
    stLayoutView = null;
    picSearchView.setOnClickListener(null);
    picSearchView = null;
  }
}
