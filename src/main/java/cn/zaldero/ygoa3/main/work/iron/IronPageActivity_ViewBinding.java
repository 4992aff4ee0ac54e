/*
 * Butter Knife binding for IronPageActivity. The constructor fills the three card fields and sends
 * clicks from four views to the single onViewClicked method, which tells them apart by id. unbind
 * reverses each step and refuses to run twice.
 */
package cn.zaldero.ygoa3.main.work.iron;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class IronPageActivity_ViewBinding implements Unbinder {
  private IronPageActivity target;

  /**
   * Each of the four view fields holds one clickable view so unbind can remove its listener.
   */
  private View view7f09034a;

  private View view7f0903e6;

  private View view7f09024a;

  private View view7f09055a;

  @UiThread
  public IronPageActivity_ViewBinding(IronPageActivity target) {
    // Uses the activity window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IronPageActivity_ViewBinding(final IronPageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not a CardView.
    target.card_gl = Utils.findRequiredViewAsType(source, R.id.card_gl, "field 'card_gl'", CardView.class);
    target.card_sj = Utils.findRequiredViewAsType(source, R.id.card_sj, "field 'card_sj'", CardView.class);
    target.card_lc = Utils.findRequiredViewAsType(source, R.id.card_lc, "field 'card_lc'", CardView.class);
    // All four click targets share one handler; the activity's switch on view id decides what
    // happens.
    view = Utils.findRequiredView(source, R.id.ironLayout, "method 'onViewClicked'");
    view7f09034a = view;
    // The debouncing listener ignores clicks that follow too closely on the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lcLayout, "method 'onViewClicked'");
    view7f0903e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.firingLayout, "method 'onViewClicked'");
    view7f09024a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view7f09055a = view;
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
    IronPageActivity target = this.target;
    // Calling unbind a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its view references once it is destroyed.
    target.card_gl = null;
    target.card_sj = null;
    target.card_lc = null;

    // Each listener is removed before its field is cleared, because the listener still references
    // the activity.
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f0903e6.setOnClickListener(null);
    view7f0903e6 = null;
    view7f09024a.setOnClickListener(null);
    view7f09024a = null;
    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
  }
}
