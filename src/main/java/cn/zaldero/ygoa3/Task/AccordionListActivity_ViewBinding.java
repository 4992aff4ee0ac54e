/*
 * Connects AccordionListActivity's three view fields to views looked up by id in a source view,
 * which is the window's decor view when only the activity is given, and routes clicks on the back
 * image to onViewClicked through a debouncing listener. unbind reverses all of this; calling it a
 * second time throws IllegalStateException.
 */
package cn.zaldero.ygoa3.Task;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class AccordionListActivity_ViewBinding implements Unbinder {
  private AccordionListActivity target;

  /**
   * Holds the back image view so unbind can later remove the click listener set on it.
   */
  private View view2131297626;

  @UiThread
  public AccordionListActivity_ViewBinding(AccordionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccordionListActivity_ViewBinding(final AccordionListActivity target, View source) {
    this.target = target;

    View view;
    target.list_accordion = Utils.findRequiredViewAsType(source, R.id.list_accordion, "field 'list_accordion'", RecyclerView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backImg, "method 'onViewClicked'");
    view2131297626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccordionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call fails the null check above instead of
    // running again.
    this.target = null;

    target.list_accordion = null;
    target.label = null;
    target.titleText = null;

    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
