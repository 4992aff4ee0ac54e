/*
 * Connects HqDemoActivity to its layout. The constructor finds the required remark EditText and
 * save button under the given root, which defaults to the window's decor view, and routes
 * debounced clicks to onViewClicked. unbind clears the field and the listener, and it can run only
 * once.
 */
package cn.zaldero.ygoa3.main.work.well_sign;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class HqDemoActivity_ViewBinding implements Unbinder {
  private HqDemoActivity target;

  private View saveBtn;

  @UiThread
  public HqDemoActivity_ViewBinding(HqDemoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HqDemoActivity_ViewBinding(final HqDemoActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups fail with the quoted description if the layout lacks the id.
    target.knife = Utils.findRequiredViewAsType(source, R.id.knife, "field 'knife'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onViewClicked'");
    saveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HqDemoActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.knife = null;

    saveBtn.setOnClickListener(null);
    saveBtn = null;
  }
}
