/*
 * Connects FoodOrderListActivity to its layout. It looks up the list view into listNew and
 * attaches debounced click listeners to the back and fab views, both of which forward to
 * onViewClicked. unbind clears the field and both listeners, and it throws IllegalStateException
 * if called a second time.
 */
package cn.zaldero.ygoa3.main.work.foodorder;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class FoodOrderListActivity_ViewBinding implements Unbinder {
  private FoodOrderListActivity target;

  private View view2131297626;

  private View view2131296802;

  @UiThread
  public FoodOrderListActivity_ViewBinding(FoodOrderListActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FoodOrderListActivity_ViewBinding(final FoodOrderListActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail with the quoted description if the id is absent from source.
    target.listNew = Utils.findRequiredViewAsType(source, R.id.list_press, "field 'listNew'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131297626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
    view2131296802 = view;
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
    FoodOrderListActivity target = this.target;
    // A null target means unbind already ran, since the next line clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNew = null;

    view2131297626.setOnClickListener(null);
    view2131297626 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
  }
}
