/*
 * Looks up the views of a GasConfirmActivity layout and stores them in the activity's fields, then
 * wires four clickable views so each click goes to the activity's single onViewClicked(View)
 * handler, which must tell them apart by view id. The two-argument constructor does every lookup
 * in one pass over a given root view, and the one-argument constructor uses the activity window's
 * decor view as that root. unbind() reverses the work: it clears each field it set, detaches each
 * listener and drops the target, so a second call fails.
 */
package cn.zaldero.ygoa3.main.work.gas;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GasConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind() sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private GasConfirmActivity target;

  /**
   * This field and the next three keep the views that received click listeners, so unbind() can
   * remove those listeners after the activity's own fields are cleared.
   */
  private View view7f090739;

  private View view7f0905b4;

  private View view7f090610;

  private View view7f09055a;

  @UiThread
  public GasConfirmActivity_ViewBinding(GasConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GasConfirmActivity_ViewBinding(final GasConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from the layout or the view has
    // another type, and the quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.siteName = Utils.findRequiredViewAsType(source, R.id.siteName, "field 'siteName'", TextView.class);
    target.warnTime = Utils.findRequiredViewAsType(source, R.id.warnTime, "field 'warnTime'", TextView.class);
    target.valueText = Utils.findRequiredViewAsType(source, R.id.valueText, "field 'valueText'", TextView.class);
    target.valueTitle = Utils.findRequiredViewAsType(source, R.id.valueTitle, "field 'valueTitle'", TextView.class);
    target.warnValue = Utils.findRequiredViewAsType(source, R.id.warnValue, "field 'warnValue'", TextView.class);
    target.warnTitle = Utils.findRequiredViewAsType(source, R.id.warnTitle, "field 'warnTitle'", TextView.class);
    target.otherValue = Utils.findRequiredViewAsType(source, R.id.otherValue, "field 'otherValue'", TextView.class);
    // timeText is both a field and a click source, so the view is found once, cast for the field
    // and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.timeText, "field 'timeText' and method 'onViewClicked'");
    target.timeText = Utils.castView(view, R.id.timeText, "field 'timeText'", TextView.class);
    view7f090739 = view;
    // The debouncing listener drops rapid repeat clicks, so a fast double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.nameEdit, "field 'nameEdit'", EditText.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remarkEdit, "field 'remarkEdit'", EditText.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reasonText, "field 'reasonText' and method 'onViewClicked'");
    target.reasonText = Utils.castView(view, R.id.reasonText, "field 'reasonText'", TextView.class);
    view7f0905b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'onViewClicked'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", Button.class);
    view7f090610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tip_button = Utils.findRequiredViewAsType(source, R.id.tip_button, "field 'tip_button'", QMUIRoundButton.class);
    // iv_back_out is bound only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back_out, "method 'onViewClicked'");
    view7f09055a = view;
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
    GasConfirmActivity target = this.target;
    // target is nulled just below, so a second unbind() lands here and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.siteName = null;
    target.warnTime = null;
    target.valueText = null;
    target.valueTitle = null;
    target.warnValue = null;
    target.warnTitle = null;
    target.otherValue = null;
    target.timeText = null;
    target.nameEdit = null;
    target.remarkEdit = null;
    target.addressText = null;
    target.reasonText = null;
    target.saveBtn = null;
    target.tip_button = null;

    // Clearing the listeners means the views no longer hold the anonymous listeners, each of which
    // references the activity.
    view7f090739.setOnClickListener(null);
    view7f090739 = null;
    view7f0905b4.setOnClickListener(null);
    view7f0905b4 = null;
    view7f090610.setOnClickListener(null);
    view7f090610 = null;
    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
  }
}
