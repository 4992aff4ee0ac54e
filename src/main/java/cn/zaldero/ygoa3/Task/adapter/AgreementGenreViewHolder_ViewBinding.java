/*
 * Wires AgreementGenreViewHolder's label, value, type button and ask button views by id and sends
 * ask button clicks to its onViewClicked. The arrow image is not bound here, because the holder
 * finds it itself. unbind nulls every bound field and removes the click listener, and it may run
 * only once.
 */
package cn.zaldero.ygoa3.Task.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AgreementGenreViewHolder_ViewBinding implements Unbinder {
  private AgreementGenreViewHolder target;

  private View view2131296410;

  @UiThread
  public AgreementGenreViewHolder_ViewBinding(final AgreementGenreViewHolder target, View source) {
    this.target = target;

    View view;
    target.depText = Utils.findRequiredViewAsType(source, R.id.depText, "field 'depText'", TextView.class);
    target.paiText = Utils.findRequiredViewAsType(source, R.id.paiText, "field 'paiText'", TextView.class);
    target.luText = Utils.findRequiredViewAsType(source, R.id.luText, "field 'luText'", TextView.class);
    target.dunText = Utils.findRequiredViewAsType(source, R.id.dunText, "field 'dunText'", TextView.class);
    target.danText = Utils.findRequiredViewAsType(source, R.id.danText, "field 'danText'", TextView.class);
    target.paiValue = Utils.findRequiredViewAsType(source, R.id.paiValue, "field 'paiValue'", TextView.class);
    target.luValue = Utils.findRequiredViewAsType(source, R.id.luValue, "field 'luValue'", TextView.class);
    target.dunValue = Utils.findRequiredViewAsType(source, R.id.dunValue, "field 'dunValue'", TextView.class);
    target.danValue = Utils.findRequiredViewAsType(source, R.id.danValue, "field 'danValue'", TextView.class);
    target.qmButton = Utils.findRequiredViewAsType(source, R.id.qmButton, "field 'qmButton'", QMUIRoundButton.class);
    // The ask button is both a field and a click target, so it is found once and then cast, and
    // the same view is kept so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.askButton, "field 'askButton' and method 'onViewClicked'");
    target.askButton = Utils.castView(view, R.id.askButton, "field 'askButton'", QMUIRoundButton.class);
    view2131296410 = view;
    // The debouncing listener drops rapid repeat taps, so one burst sends one broadcast.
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
    AgreementGenreViewHolder target = this.target;
    // Clearing target before the cleanup makes a second call throw instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depText = null;
    target.paiText = null;
    target.luText = null;
    target.dunText = null;
    target.danText = null;
    target.paiValue = null;
    target.luValue = null;
    target.dunValue = null;
    target.danValue = null;
    target.qmButton = null;
    target.askButton = null;

    // Removing the listener releases the anonymous class's reference to this holder.
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
  }
}
