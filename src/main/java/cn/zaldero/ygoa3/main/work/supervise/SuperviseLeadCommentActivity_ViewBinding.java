/*
 * Wires SuperviseLeadCommentActivity to its layout. It fills the multi-line text field and routes
 * clicks on the back and save views to onViewClicked. Both views are kept so that unbind can
 * detach their listeners.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class SuperviseLeadCommentActivity_ViewBinding implements Unbinder {
  private SuperviseLeadCommentActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the back view.
   */
  private View view2131297626;

  private View view2131297633;

  @UiThread
  public SuperviseLeadCommentActivity_ViewBinding(SuperviseLeadCommentActivity target) {
    // For an activity, the decor view is the root under which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperviseLeadCommentActivity_ViewBinding(final SuperviseLeadCommentActivity target,
      View source) {
    this.target = target;

    View view;
    target.etMutltiText = Utils.findRequiredViewAsType(source, R.id.editTextTextMultiLine, "field 'etMutltiText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131297626 = view;
    // The debouncing listener ignores a click that arrives before an earlier one has been handled,
    // so a quick double tap on save starts one request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_search, "method 'onViewClicked'");
    view2131297633 = view;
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
    SuperviseLeadCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMutltiText = null;

    // Listeners are removed before the fields are nulled; otherwise the views would keep calling
    // into the old activity.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
    view2131297633.setOnClickListener(null);
    view2131297633 = null;
  }
}
