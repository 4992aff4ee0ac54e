/*
 * Binds SignCalendarActivity to its views with ButterKnife. The calendar, its layout and the
 * record list are stored in the activity's fields. Two clickable views send taps to the activity's
 * onViewClicked, which tells them apart by id. unbind clears the fields and listeners and may run
 * only once.
 */
package cn.zaldero.ygoa3.SignIn;

import android.view.View;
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

public class SignCalendarActivity_ViewBinding implements Unbinder {
  private SignCalendarActivity target;

  private View viewSearch;

  private View viewBack;

  @UiThread
  public SignCalendarActivity_ViewBinding(SignCalendarActivity target) {
    // The decor view is the search root, so any id in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignCalendarActivity_ViewBinding(final SignCalendarActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or has the wrong view type.
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A single lookup serves both the saveText field and the click handler, so the same view gets
    // the text-view cast and the listener.
    view = Utils.findRequiredView(source, R.id.pic_search, "field 'saveText' and method 'onViewClicked'");
    target.saveText = Utils.castView(view, R.id.pic_search, "field 'saveText'", TextView.class);
    viewSearch = view;
    // Debouncing listeners drop further taps on any debounced view until the main thread has run
    // once after the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297626, "method 'onViewClicked'");
    viewBack = view;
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
    SignCalendarActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendarView = null;
    target.mCalendarLayout = null;
    target.mRecyclerView = null;
    target.saveText = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
