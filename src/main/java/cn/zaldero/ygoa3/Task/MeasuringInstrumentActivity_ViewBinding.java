/*
 * Connects MeasuringInstrumentActivity's fields to views found by id under a root view and sends
 * taps on five views, signLayout, defuseBtn, agreeBtn, pic_back and addBtn, to its single
 * onViewClicked, which tells them apart by view id. The constructor must run after the layout is
 * set. unbind may be called only once; it clears every field set here and detaches each listener
 * it added.
 */
package cn.zaldero.ygoa3.Task;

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
import cn.zaldero.ygoa3.View.CircleImageView;

import com.haozhang.lib.SlantedTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MeasuringInstrumentActivity_ViewBinding implements Unbinder {
  private MeasuringInstrumentActivity target;

  /**
   * Views whose click listeners were set, kept only so unbind can remove them.
   */
  private View signLayoutView;
  private View defuseBtnView;
  private View agreeBtnView;
  private View backView;
  private View addBtnView;

  @UiThread
  public MeasuringInstrumentActivity_ViewBinding(MeasuringInstrumentActivity target) {
    // With no root given, the activity's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeasuringInstrumentActivity_ViewBinding(final MeasuringInstrumentActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id throws with the field name, so a layout that
    // lacks one of these ids fails at bind time rather than later.
    target.applyerList = Utils.findRequiredViewAsType(source, R.id.applyerList, "field 'applyerList'", BaseListView.class);
    target.rowList = Utils.findRequiredViewAsType(source, R.id.rowList, "field 'rowList'", BaseListView.class);
    target.lineList = Utils.findRequiredViewAsType(source, R.id.lineList, "field 'lineList'", BaseListView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.PersonText = Utils.findRequiredViewAsType(source, R.id.PersonText, "field 'PersonText'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.stateText, "field 'stateText'", TextView.class);
    target.rowNameText = Utils.findRequiredViewAsType(source, R.id.rowNameText, "field 'rowNameText'", TextView.class);
    target.nextPersonText = Utils.findRequiredViewAsType(source, R.id.nextPersonText, "field 'nextPersonText'", TextView.class);
    // Layout ids and field names differ in places: spyj_text feeds spyjtext, layout_need feeds
    // layoutNeed and spyj_layout feeds spyjlayout; these pairs are fixed here, not derived from
    // the names.
    target.spyjtext = Utils.findRequiredViewAsType(source, R.id.spyj_text, "field 'spyjtext'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", CircleImageView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.nexthead = Utils.findRequiredViewAsType(source, R.id.nexthead, "field 'nexthead'", ImageView.class);
    target.img_right_tri = Utils.findRequiredViewAsType(source, R.id.img_right_tri, "field 'img_right_tri'", ImageView.class);
    target.layoutNeed = Utils.findRequiredViewAsType(source, R.id.layout_need, "field 'layoutNeed'", LinearLayout.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
    target.taskSum = Utils.findRequiredViewAsType(source, R.id.task_sum, "field 'taskSum'", TextView.class);
    target.signImage = Utils.findRequiredViewAsType(source, R.id.signImage, "field 'signImage'", ImageView.class);
    target.signText = Utils.findRequiredViewAsType(source, R.id.signText, "field 'signText'", TextView.class);
    target.sp_layout = Utils.findRequiredViewAsType(source, R.id.sp_layout, "field 'sp_layout'", LinearLayout.class);
    // signLayout is both a field and a click target, so it is found once, cast for the field, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.signLayout, "field 'signLayout' and method 'onViewClicked'");
    target.signLayout = Utils.castView(view, R.id.signLayout, "field 'signLayout'", LinearLayout.class);
    signLayoutView = view;
    // Debouncing listener: taps arriving too soon after an accepted one are dropped, and each
    // accepted tap goes to onViewClicked with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
    target.spyjlayout = Utils.findRequiredViewAsType(source, R.id.spyj_layout, "field 'spyjlayout'", LinearLayout.class);
    target.slv_right_tri = Utils.findRequiredViewAsType(source, R.id.slv_right_tri, "field 'slv_right_tri'", SlantedTextView.class);
    view = Utils.findRequiredView(source, R.id.defuseBtn, "field 'defuseBtn' and method 'onViewClicked'");
    target.defuseBtn = Utils.castView(view, R.id.defuseBtn, "field 'defuseBtn'", QMUIRoundButton.class);
    defuseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeBtn, "field 'agreeBtn' and method 'onViewClicked'");
    target.agreeBtn = Utils.castView(view, R.id.agreeBtn, "field 'agreeBtn'", QMUIRoundButton.class);
    agreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // pic_back and addBtn are click targets only; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.pic_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addBtn, "method 'onViewClicked'");
    addBtnView = view;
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
    MeasuringInstrumentActivity target = this.target;
    // A second unbind fails here instead of working on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were set, so none of the activity's bound fields
    // still reference a view.
    target.applyerList = null;
    target.rowList = null;
    target.lineList = null;
    target.titleText = null;
    target.nameText = null;
    target.PersonText = null;
    target.stateText = null;
    target.rowNameText = null;
    target.nextPersonText = null;
    target.spyjtext = null;
    target.headImg = null;
    target.head = null;
    target.nexthead = null;
    target.img_right_tri = null;
    target.layoutNeed = null;
    target.copy = null;
    target.taskSum = null;
    target.signImage = null;
    target.signText = null;
    target.sp_layout = null;
    target.signLayout = null;
    target.headLayout = null;
    target.spyjlayout = null;
    target.slv_right_tri = null;
    target.defuseBtn = null;
    target.agreeBtn = null;

    // Listeners are removed so the views stop holding a reference back to the activity.
    signLayoutView.setOnClickListener(null);
    signLayoutView = null;
    defuseBtnView.setOnClickListener(null);
    defuseBtnView = null;
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
