/*
 * Binds the fragment's calendar, list and header text views from the inflated layout, throwing if
 * any id is missing or has the wrong type. unbind nulls those fields, and a second call throws
 * because the target was already cleared.
 */
package cn.zaldero.ygoa3.main.work.schedule;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.haibin.calendarview.CalendarView;

public class CalendarScheduleFragment_ViewBinding implements Unbinder {
  private CalendarScheduleFragment target;

  @UiThread
  public CalendarScheduleFragment_ViewBinding(CalendarScheduleFragment target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the view is absent, so a layout
    // change surfaces right away.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.timeDayText = Utils.findRequiredViewAsType(source, R.id.timeDayText, "field 'timeDayText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarScheduleFragment target = this.target;
    // Clearing target first makes any later unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.timeDayText = null;
  }
}
