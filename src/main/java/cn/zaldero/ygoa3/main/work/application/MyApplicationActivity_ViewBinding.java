/*
 * Connects a MyApplicationActivity to its layout. The back image and the edit text are stored in
 * activity fields and given click listeners that forward to onViewClicked. The tab bar and the two
 * recycler views, one for common apps and one for all apps, are only stored. The two clickable
 * views are also kept here so unbind can clear their listeners after nulling the activity's
 * fields; a second unbind throws.
 */
package cn.zaldero.ygoa3.main.work.application;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.google.android.material.tabs.TabLayout;

public class MyApplicationActivity_ViewBinding implements Unbinder {
  private MyApplicationActivity target;

  private View view2131297626;

  private View view2131296750;

  @UiThread
  public MyApplicationActivity_ViewBinding(MyApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyApplicationActivity_ViewBinding(final MyApplicationActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler; castView then checks that the found
    // view is an ImageView, and the description names both uses in any error.
    view = Utils.findRequiredView(source, R.id.pic_back, "field 'picBack' and method 'onViewClicked'");
    target.picBack = Utils.castView(view, R.id.pic_back, "field 'picBack'", ImageView.class);
    view2131297626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit text follows the same pattern and shares onViewClicked with the back image, so the
    // handler must switch on the view's id.
    view = Utils.findRequiredView(source, R.id.edit, "field 'edit' and method 'onViewClicked'");
    target.edit = Utils.castView(view, R.id.edit, "field 'edit'", TextView.class);
    view2131296750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three views take no clicks, so they are looked up and cast in one step and not kept in
    // this class.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.rvCommonApp = Utils.findRequiredViewAsType(source, R.id.rv_common_app, "field 'rvCommonApp'", RecyclerView.class);
    target.rvAllApp = Utils.findRequiredViewAsType(source, R.id.rv_all_app, "field 'rvAllApp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyApplicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picBack = null;
    target.edit = null;
    target.tab = null;
    target.rvCommonApp = null;
    target.rvAllApp = null;

    // Only the two clickable views have listeners to detach; the other fields were plain
    // references and are simply nulled above.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
    view2131296750.setOnClickListener(null);
    view2131296750 = null;
  }
}
