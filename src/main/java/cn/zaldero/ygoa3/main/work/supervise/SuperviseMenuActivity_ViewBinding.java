/*
 * Connects SuperviseMenuActivity to its layout. It stores the list view in listNew and sends
 * clicks on the back view to onViewClicked, keeping that view so unbind can detach its listener.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.readystatesoftware.chuck.R;

public class SuperviseMenuActivity_ViewBinding implements Unbinder {
  private SuperviseMenuActivity target;

  private View view2131297626;

  @UiThread
  public SuperviseMenuActivity_ViewBinding(SuperviseMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperviseMenuActivity_ViewBinding(final SuperviseMenuActivity target, View source) {
    this.target = target;

    View view;
    // Looked up with the id from the imported R class, the same one the activity's annotation
    // uses.
    target.listNew = Utils.findRequiredViewAsType(source, R.id.list, "field 'listNew'", ListView.class);
    view = Utils.findRequiredView(source, cn.zaldero.ygoa3.R.id.back, "method 'onViewClicked'");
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
    SuperviseMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listNew = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the old activity.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
