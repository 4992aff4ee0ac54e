/*
 * Attaches eighteen view fields of TaskDetailActivity to views in a layout tree: a tab strip, a
 * custom pager, text and edit fields, a button list, grid and file lists, two cards and two
 * spinners. It also sends the back view's clicks to onViewClicked. The lookups run in order, and
 * the first missing or wrongly typed view throws, leaving the earlier fields set. unbind nulls the
 * same eighteen fields and detaches the back listener.
 */
package cn.zaldero.ygoa3.Task;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.CustomViewPager;
import cn.zaldero.ygoa3.View.PagerSlidingTabStrip;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  private View view2131297626;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // The tab strip is looked up under R.id.tabs, not a task_tab id, so the layout for this screen
    // must use that id.
    target.taskTab = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'taskTab'", PagerSlidingTabStrip.class);
    // The pager must be a CustomViewPager, because a plain ViewPager in the layout would fail the
    // type check.
    target.pagerTask = Utils.findRequiredViewAsType(source, R.id.pager_task, "field 'pagerTask'", CustomViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", EditText.class);
    target.taskSum = Utils.findRequiredViewAsType(source, R.id.task_sum, "field 'taskSum'", TextView.class);
    target.listButton = Utils.findRequiredViewAsType(source, R.id.list_button, "field 'listButton'", RecyclerView.class);
    target.layoutNeed = Utils.findRequiredViewAsType(source, R.id.layout_need, "field 'layoutNeed'", LinearLayout.class);
    // The view under R.id.layout_more must be a TextView or one of its subclasses, or the lookup
    // throws.
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.file_list = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'file_list'", ListView.class);
    // The two name labels and the two cards are read in interleaved order, which only decides
    // which missing view is reported first.
    target.SelectName1 = Utils.findRequiredViewAsType(source, R.id.SelectName1, "field 'SelectName1'", TextView.class);
    target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", CardView.class);
    target.card2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'card2'", CardView.class);
    target.SelectName2 = Utils.findRequiredViewAsType(source, R.id.SelectName2, "field 'SelectName2'", TextView.class);
    target.relativeNeed = Utils.findRequiredViewAsType(source, R.id.relative_need, "field 'relativeNeed'", RelativeLayout.class);
    target.spinner1 = Utils.findRequiredViewAsType(source, R.id.spinner1, "field 'spinner1'", MaterialSpinner.class);
    target.spinner2 = Utils.findRequiredViewAsType(source, R.id.spinner2, "field 'spinner2'", MaterialSpinner.class);
    // The back view is bound last and only for its click. It has no field on the activity, so this
    // binding keeps its own reference to detach the listener later.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131297626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // Reading and then clearing target first makes a second unbind throw instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskTab = null;
    target.pagerTask = null;
    target.title = null;
    target.copy = null;
    target.msg = null;
    target.taskSum = null;
    target.listButton = null;
    target.layoutNeed = null;
    target.layoutMore = null;
    target.gridView = null;
    target.file_list = null;
    target.SelectName1 = null;
    target.card1 = null;
    target.card2 = null;
    target.SelectName2 = null;
    target.relativeNeed = null;
    target.spinner1 = null;
    target.spinner2 = null;

    // Detaching the listener drops the anonymous class's hold on the activity, so the back view no
    // longer keeps it alive.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
