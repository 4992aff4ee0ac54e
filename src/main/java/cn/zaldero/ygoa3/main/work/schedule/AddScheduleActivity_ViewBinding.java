/*
 * Binds AddScheduleActivity's form views to its fields: text fields, date and time labels, check
 * boxes, a switch button and a round button. It also sends clicks from eight views to the
 * activity's single onViewClicked handler. The constructor runs on the UI thread once the layout
 * is set. unbind clears every field and listener and throws if called again, so each binding
 * object serves one attach and detach cycle.
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.kyleduo.switchbutton.SwitchButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class AddScheduleActivity_ViewBinding implements Unbinder {
  private AddScheduleActivity target;

  /**
   * Each of these eight fields keeps one clickable view only so that unbind can remove its
   * listener; nothing else in this class reads them.
   */
  private View view2131296658;

  private View view2131296860;

  private View view2131297626;

  private View view2131297282;

  private View view2131297687;

  private View view2131297767;

  private View view2131297727;

  private View view2131297732;

  @UiThread
  public AddScheduleActivity_ViewBinding(AddScheduleActivity target) {
    // Searching from the decor view lets the lookups reach any view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddScheduleActivity_ViewBinding(final AddScheduleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the quoted field when the id is
    // missing or the view has another type, so a layout change fails here rather than as a null
    // later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.scheduleDays = Utils.findRequiredViewAsType(source, R.id.scheduleDays, "field 'scheduleDays'", TextView.class);
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", EditText.class);
    target.check_app = Utils.findRequiredViewAsType(source, R.id.check_app, "field 'check_app'", CheckBox.class);
    target.check_mes = Utils.findRequiredViewAsType(source, R.id.check_mes, "field 'check_mes'", CheckBox.class);
    target.start_date = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'start_date'", TextView.class);
    target.person_in = Utils.findRequiredViewAsType(source, R.id.person_in, "field 'person_in'", TextView.class);
    // The tvLeader field is filled from the text_company id, not from an id with its own name.
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.text_company, "field 'tvLeader'", TextView.class);
    target.start_time = Utils.findRequiredViewAsType(source, R.id.start_time, "field 'start_time'", TextView.class);
    target.end_date = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'end_date'", TextView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", TextView.class);
    target.remindTimeText = Utils.findRequiredViewAsType(source, R.id.remindTimeText, "field 'remindTimeText'", TextView.class);
    target.tv_showTip = Utils.findRequiredViewAsType(source, R.id.tv_showTip, "field 'tv_showTip'", TextView.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and kept for the listener.
    view = Utils.findRequiredView(source, R.id.layout_in, "field 'layout_in' and method 'onViewClicked'");
    target.layout_in = Utils.castView(view, R.id.layout_in, "field 'layout_in'", LinearLayout.class);
    view2131296658 = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the clicked view on, so the
    // shared handler can tell the eight sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch button sits between the click bindings but is only a field and gets no listener.
    target.mListenerSb = Utils.findRequiredViewAsType(source, R.id.sb_use_listener, "field 'mListenerSb'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.pic_search, "field 'pic_search' and method 'onViewClicked'");
    target.pic_search = Utils.castView(view, R.id.pic_search, "field 'pic_search'", TextView.class);
    view2131297282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.del_button, "field 'del_button' and method 'onViewClicked'");
    target.del_button = Utils.castView(view, R.id.del_button, "field 'del_button'", QMUIRoundButton.class);
    view2131296860 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views get click handling only; no field of the activity receives them.
    view = Utils.findRequiredView(source, R.id.layout_company, "method 'onViewClicked'");
    view2131297687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_function, "method 'onViewClicked'");
    view2131297626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTimeLayout, "method 'onViewClicked'");
    view2131297767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeLayout, "method 'onViewClicked'");
    view2131297727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.remindLayout, "method 'onViewClicked'");
    view2131297732 = view;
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
    AddScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above instead of touching the
    // views again.
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so any later use of them
    // shows up as a null.
    target.title = null;
    target.scheduleDays = null;
    target.place = null;
    target.check_app = null;
    target.check_mes = null;
    target.start_date = null;
    target.person_in = null;
    target.tvLeader = null;
    target.start_time = null;
    target.end_date = null;
    target.end_time = null;
    target.remindTimeText = null;
    target.tv_showTip = null;
    target.layout_in = null;
    target.mListenerSb = null;
    target.pic_search = null;
    target.del_button = null;

    // Detaching the listeners means the views no longer hold the anonymous listeners, which refer
    // to the activity.
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131297282.setOnClickListener(null);
    view2131297282 = null;
    view2131296860.setOnClickListener(null);
    view2131296860 = null;
    view2131297687.setOnClickListener(null);
    view2131297687 = null;
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
    view2131297767.setOnClickListener(null);
    view2131297767 = null;
    view2131297727.setOnClickListener(null);
    view2131297727 = null;
    view2131297732.setOnClickListener(null);
    view2131297732 = null;
  }
}
