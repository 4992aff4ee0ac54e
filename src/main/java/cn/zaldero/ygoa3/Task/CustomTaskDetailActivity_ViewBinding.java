/*
 * Looks up the views of a CustomTaskDetailActivity in a source view and stores nine of them in its
 * fields, including layout_need and titleText. Clicks on defuseBtn, agreeBtn and one more view are
 * routed to the activity's onViewClicked through debouncing listeners. The constructor runs first
 * and unbind at most once. unbind nulls the fields and detaches the three listeners.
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
import cn.zaldero.ygoa3.View.CustomViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CustomTaskDetailActivity_ViewBinding implements Unbinder {
  private CustomTaskDetailActivity target;

  private View defuseBtnView;

  private View agreeBtnView;

  private View backView;

  @UiThread
  public CustomTaskDetailActivity_ViewBinding(CustomTaskDetailActivity target) {
    // Searches the whole window's decor view for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomTaskDetailActivity_ViewBinding(final CustomTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tl_3, "field 'tabLayout'", SlidingTabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", CustomViewPager.class);
    view = Utils.findRequiredView(source, R.id.defuseBtn, "field 'defuseBtn' and method 'onViewClicked'");
    target.defuseBtn = Utils.castView(view, R.id.defuseBtn, "field 'defuseBtn'", QMUIRoundButton.class);
    defuseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeBtn, "field 'agreeBtn' and method 'onViewClicked'");
    target.agreeBtn = Utils.castView(view, R.id.agreeBtn, "field 'agreeBtn'", QMUIRoundButton.class);
    agreeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.spyjtext = Utils.findRequiredViewAsType(source, R.id.spyj_text, "field 'spyjtext'", TextView.class);
    target.taskSum = Utils.findRequiredViewAsType(source, R.id.task_sum, "field 'taskSum'", TextView.class);
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", ImageView.class);
    // titleText is looked up under R.id.title, the same id as the activity's @BindView.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.layout_need = Utils.findRequiredViewAsType(source, R.id.layout_need, "field 'layout_need'", LinearLayout.class);
    // No activity field holds this view; only its listener is kept, so unbind can remove it.
    view = Utils.findRequiredView(source, 2131297626, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTaskDetailActivity target = this.target;
    // A second unbind throws, and target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vp = null;
    target.defuseBtn = null;
    target.agreeBtn = null;
    target.spyjtext = null;
    target.taskSum = null;
    target.copy = null;
    target.titleText = null;
    target.layout_need = null;

    // Removing the listeners drops the anonymous classes, which hold references to the activity.
    defuseBtnView.setOnClickListener(null);
    defuseBtnView = null;
    agreeBtnView.setOnClickListener(null);
    agreeBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
