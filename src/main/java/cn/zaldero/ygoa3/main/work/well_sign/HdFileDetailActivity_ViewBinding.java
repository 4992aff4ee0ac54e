/*
 * Wires the detail screen's views into the activity's fields and sends clicks on the re-sign,
 * continue and back buttons to the activity's single onViewClicked handler, which therefore has to
 * tell them apart by view id. The binding must be created after the layout is set so the lookups
 * find the views, and unbind reverses every field and listener and may run only once.
 */
package cn.zaldero.ygoa3.main.work.well_sign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Binds HdFileDetailActivity's @BindView fields and its @OnClick handler (the screen's binding was
 * not in the first commit; this is what ButterKnife generates for those annotations).
 */
public class HdFileDetailActivity_ViewBinding implements Unbinder {
  private HdFileDetailActivity target;

  /**
   * Kept so that unbind can detach each click listener; the back button has no field in the
   * activity, so this is its only reference.
   */
  private View view_backBtn;
  private View view_continueBtn;
  private View view_reSignBtn;

  @UiThread
  public HdFileDetailActivity_ViewBinding(HdFileDetailActivity target) {
    // With no explicit root, views are looked up under the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HdFileDetailActivity_ViewBinding(final HdFileDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming this field when the id is missing from the
    // layout, rather than leaving the field null.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.reSignBtn, "field 'reSignBtn' and method 'onViewClicked'");
    target.reSignBtn = Utils.castView(view, R.id.reSignBtn, "field 'reSignBtn'", QMUIRoundButton.class);
    view_reSignBtn = view;
    // Each listener is a debouncing one, so quick repeated taps are dropped instead of reaching
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'onViewClicked'");
    target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", QMUIRoundButton.class);
    view_continueBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", TextView.class);
    target.timeDesText = Utils.findRequiredViewAsType(source, R.id.timeDesText, "field 'timeDesText'", TextView.class);
    target.end_timeText = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_timeText'", TextView.class);
    target.midText = Utils.findRequiredViewAsType(source, R.id.midText, "field 'midText'", TextView.class);
    // The back button is looked up only to attach the click handler; the activity gets no field
    // for it.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onViewClicked'");
    view_backBtn = view;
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
    HdFileDetailActivity target = this.target;
    // A second unbind throws; nulling target first is what marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.reSignBtn = null;
    target.continueBtn = null;
    target.bottomLayout = null;
    target.remarkText = null;
    target.nameText = null;
    target.timeDesText = null;
    target.end_timeText = null;
    target.midText = null;

    // Listeners are removed so the views no longer hold the anonymous handlers, which reference
    // the activity.
    view_reSignBtn.setOnClickListener(null);
    view_reSignBtn = null;
    view_continueBtn.setOnClickListener(null);
    view_continueBtn = null;
    view_backBtn.setOnClickListener(null);
    view_backBtn = null;
  }
}
