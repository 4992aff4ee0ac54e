/*
 * Wires AgreementDetailViewHolder's six views by id and sends clicks on the agreement row layout
 * to its onViewClicked, passing the clicked view. Each lookup fails at construction if the id is
 * missing or has the wrong type. unbind nulls the fields and removes the click listener, so the
 * holder no longer receives callbacks from these views.
 */
package cn.zaldero.ygoa3.Task.adapter;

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

public class AgreementDetailViewHolder_ViewBinding implements Unbinder {
  private AgreementDetailViewHolder target;

  private View view2131296390;

  @UiThread
  public AgreementDetailViewHolder_ViewBinding(final AgreementDetailViewHolder target, View source) {
    this.target = target;

    View view;
    target.keyText = Utils.findRequiredViewAsType(source, R.id.keyText, "field 'keyText'", TextView.class);
    target.valueText = Utils.findRequiredViewAsType(source, R.id.valueText, "field 'valueText'", TextView.class);
    target.right_arrow = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'right_arrow'", ImageView.class);
    target.value_layout = Utils.findRequiredViewAsType(source, R.id.value_layout, "field 'value_layout'", LinearLayout.class);
    target.key_layout = Utils.findRequiredViewAsType(source, R.id.key_layout, "field 'key_layout'", LinearLayout.class);
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tipText, "field 'tipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.agreementLayout, "method 'onViewClicked'");
    view2131296390 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap opens the screen once.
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
    AgreementDetailViewHolder target = this.target;
    // Clearing target first makes a second unbind fail instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyText = null;
    target.valueText = null;
    target.right_arrow = null;
    target.value_layout = null;
    target.key_layout = null;
    target.tipText = null;

    // Removing the listener releases the anonymous class that holds the holder.
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
  }
}
