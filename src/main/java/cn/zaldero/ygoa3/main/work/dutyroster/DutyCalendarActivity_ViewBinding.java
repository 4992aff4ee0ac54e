/*
 * Binds DutyCalendarActivity's annotated view fields to views found by id under a source view, and
 * sends clicks on dpLayout and finish to its onViewClicked. unbind undoes all of this once.
 */
package cn.zaldero.ygoa3.main.work.dutyroster;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class DutyCalendarActivity_ViewBinding implements Unbinder {
  private DutyCalendarActivity target;

  private View dpLayoutView;

  private View finishView;

  @UiThread
  public DutyCalendarActivity_ViewBinding(DutyCalendarActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DutyCalendarActivity_ViewBinding(final DutyCalendarActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has the wrong type. The quoted text names
    // the field or method in that error.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dpLayout, "field 'dpLayout' and method 'onViewClicked'");
    target.dpLayout = Utils.castView(view, R.id.dpLayout, "field 'dpLayout'", LinearLayout.class);
    // The view is kept so that unbind can remove its click listener.
    dpLayoutView = view;
    // A debouncing listener ignores a click that follows another too closely, so one tap cannot
    // run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.orgText = Utils.findRequiredViewAsType(source, R.id.orgText, "field 'orgText'", TextView.class);
    target.mTextMonthDay = Utils.findRequiredViewAsType(source, R.id.tv_month_day, "field 'mTextMonthDay'", TextView.class);
    target.mTextYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mTextYear'", TextView.class);
    target.mTextLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'mTextLunar'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", SearchView.class);
    target.searchNameText = Utils.findRequiredViewAsType(source, R.id.searchNameText, "field 'searchNameText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    finishView = view;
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
    DutyCalendarActivity target = this.target;
    // target is cleared on the first call, so a second call throws here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.mRecyclerView = null;
    target.dpLayout = null;
    target.orgText = null;
    target.mTextMonthDay = null;
    target.mTextYear = null;
    target.mTextLunar = null;
    target.searchText = null;
    target.searchNameText = null;

    // Removing the listeners drops their references to target, which the anonymous listeners
    // captured.
    dpLayoutView.setOnClickListener(null);
    dpLayoutView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
