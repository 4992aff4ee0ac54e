/*
 * Connects an AddBodyBuildingActivity to its layout. It stores the date spinner and the category,
 * device and location lists in the activity's fields, and forwards clicks on the back image to
 * onViewClicked, which closes the screen. The back view is kept here so unbind can detach its
 * listener; unbind nulls the activity's fields and throws if called a second time.
 */
package cn.zaldero.ygoa3.main.work.bodybuilding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class AddBodyBuildingActivity_ViewBinding implements Unbinder {
  private AddBodyBuildingActivity target;

  private View view2131297626;

  @UiThread
  public AddBodyBuildingActivity_ViewBinding(AddBodyBuildingActivity target) {
    // Searches the window's decor view, which holds the views only after setContentView; the
    // activity binds right after that call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBodyBuildingActivity_ViewBinding(final AddBodyBuildingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout change shows up at bind time.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", ListView.class);
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.deviceList, "field 'deviceList'", ListView.class);
    target.LocationList = Utils.findRequiredViewAsType(source, R.id.LocationList, "field 'LocationList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.pic_back, "method 'onViewClicked'");
    view2131297626 = view;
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
    AddBodyBuildingActivity target = this.target;
    // Nulling target first makes any second call fail here, before touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.categoryList = null;
    target.deviceList = null;
    target.LocationList = null;

    // Removing the listener drops its hold on the activity, which it captured as target.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
  }
}
