/*
 * Connects AddBodyDetailActivity's view fields and click handler to its inflated layout using
 * ButterKnife. The constructor looks up each required view by id and assigns it to the activity.
 * It then installs debouncing click listeners on back and save that forward to onViewClicked.
 * unbind undoes all of this and may run only once.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class AddBodyDetailActivity_ViewBinding implements Unbinder {
  private AddBodyDetailActivity target;

  private View view7f0c05cc;

  private View view7f0c05d9;

  @UiThread
  public AddBodyDetailActivity_ViewBinding(AddBodyDetailActivity target) {
    // The one-argument form searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBodyDetailActivity_ViewBinding(final AddBodyDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or its view has another type, and the
    // quoted text names the field in that error.
    target.categoryText = Utils.findRequiredViewAsType(source, R.id.categoryText, "field 'categoryText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
    target.personText = Utils.findRequiredViewAsType(source, R.id.personText, "field 'personText'", EditText.class);
    target.numText = Utils.findRequiredViewAsType(source, R.id.numText, "field 'numText'", EditText.class);
    // The view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0c05cc = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which limits double submits from the
    // save button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    view7f0c05d9 = view;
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
    AddBodyDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryText = null;
    target.nameText = null;
    target.timeText = null;
    target.locationText = null;
    target.personText = null;
    target.numText = null;

    // Removing the listeners stops the views from holding this binding and, through it, the
    // activity.
    view7f0c05cc.setOnClickListener(null);
    view7f0c05cc = null;
    view7f0c05d9.setOnClickListener(null);
    view7f0c05d9 = null;
  }
}
