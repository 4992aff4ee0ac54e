/*
 * Wires a BossAristViewHolder's three text views and its row click to the layout, and undoes that
 * on unbind; each binding can be unbound only once.
 */
package cn.zaldero.ygoa3.boss;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class BossAristViewHolder_ViewBinding implements Unbinder {
  private BossAristViewHolder target;

  private View personLayoutView;

  @UiThread
  public BossAristViewHolder_ViewBinding(final BossAristViewHolder target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id or the view has a different type, so the
    // layout and these fields must stay in step.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.groupText = Utils.findRequiredViewAsType(source, R.id.groupText, "field 'groupText'", TextView.class);
    target.bossHead = Utils.findRequiredViewAsType(source, R.id.bossHead, "field 'bossHead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.personLayout, "method 'onViewClicked'");
    personLayoutView = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // re-enabled clicks, so a quick double tap starts only one activity.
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
    BossAristViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.groupText = null;
    target.bossHead = null;

    // Removing the listener releases the anonymous class that still refers to the holder.
    personLayoutView.setOnClickListener(null);
    personLayoutView = null;
  }
}
