/*
 * Connects a WorkOvertimeActivity to its layout. The constructor looks up ten views by id and
 * stores them in the activity's fields. It then gives seven clickable views a debounced listener,
 * and every one of those listeners calls the same onViewClicked(View), so that method has to tell
 * the views apart by the view it receives. unbind reverses all of this exactly once: it clears the
 * activity's fields, removes the listeners and drops its own view references.
 */
package cn.zaldero.ygoa3.SignIn;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

/**
 * Binds WorkOvertimeActivity's @BindView fields and its @OnClick handler (the binding ButterKnife's
 * processor makes from those annotations); the raw id 2131297626 of @OnClick is R.id.return_img.
 */
public class WorkOvertimeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private WorkOvertimeActivity target;

  /**
   * The activity has no fields for the seven clickable views, so each view_ field keeps one of
   * them for unbind to detach its listener.
   */
  private View view_typeLayout;

  private View view_resonLayout;

  private View view_personLayout;

  private View view_pic_search;

  private View view_startTimeLayout;

  private View view_endTimeLayout;

  private View view_return_img;

  @UiThread
  public WorkOvertimeActivity_ViewBinding(WorkOvertimeActivity target) {
    // Searches the whole window's decor view, so the activity must already have called
    // setContentView before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkOvertimeActivity_ViewBinding(final WorkOvertimeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the searched views or if the view is
    // not of the given class, so the layout must contain every id used here.
    target.resonText = Utils.findRequiredViewAsType(source, R.id.resonText, "field 'resonText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.typeText, "field 'typeText'", TextView.class);
    // The field names do not match their ids (wayText comes from linkCodeTextView, tvRestTime from
    // jsy_name), so renaming a layout id means changing it here as well.
    target.wayText = Utils.findRequiredViewAsType(source, R.id.linkCodeTextView, "field 'wayText'", TextView.class);
    target.tvRestTime = Utils.findRequiredViewAsType(source, R.id.jsy_name, "field 'tvRestTime'", EditText.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'tvReason'", EditText.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.jbHour = Utils.findRequiredViewAsType(source, R.id.jb_hour, "field 'jbHour'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.spList = Utils.findRequiredViewAsType(source, R.id.spListView, "field 'spList'", ListView.class);
    // The local variable is reused for each clickable view. The debounced listener drops a click
    // that arrives before the previous click's re-enable has run, so a quick double tap reaches
    // onViewClicked only once.
    view = Utils.findRequiredView(source, R.id.typeLayout, "method 'onViewClicked'");
    view_typeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resonLayout, "method 'onViewClicked'");
    view_resonLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personLayout, "method 'onViewClicked'");
    view_personLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_search, "method 'onViewClicked'");
    view_pic_search = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTimeLayout, "method 'onViewClicked'");
    view_startTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeLayout, "method 'onViewClicked'");
    view_endTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_img, "method 'onViewClicked'");
    view_return_img = view;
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
    WorkOvertimeActivity target = this.target;
    // A second unbind throws instead of silently running again, because target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resonText = null;
    target.typeText = null;
    target.wayText = null;
    target.tvRestTime = null;
    target.tvReason = null;
    target.startTime = null;
    target.endTime = null;
    target.jbHour = null;
    target.titleTv = null;
    target.spList = null;

    // Removing the listeners makes sure the views no longer hold anonymous listeners that point
    // back to the activity.
    view_typeLayout.setOnClickListener(null);
    view_typeLayout = null;
    view_resonLayout.setOnClickListener(null);
    view_resonLayout = null;
    view_personLayout.setOnClickListener(null);
    view_personLayout = null;
    view_pic_search.setOnClickListener(null);
    view_pic_search = null;
    view_startTimeLayout.setOnClickListener(null);
    view_startTimeLayout = null;
    view_endTimeLayout.setOnClickListener(null);
    view_endTimeLayout = null;
    view_return_img.setOnClickListener(null);
    view_return_img = null;
  }
}
