/*
 * Binds WorkManagerActivity's view fields by id from a root view, and routes clicks on the delete
 * button and the manager layout through debounced listeners to onViewClicked. The two clicked
 * views are kept so that unbind can detach their listeners. unbind also clears the activity's view
 * fields, and it can run only once.
 */
package cn.zaldero.ygoa3.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class WorkManagerActivity_ViewBinding implements Unbinder {
  private WorkManagerActivity target;

  /**
   * Kept only so that unbind can remove the delete button's click listener.
   */
  private View view7f0901b8;

  private View view7f090498;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run, as onCreate
   * does before ButterKnife.bind.
   */
  @UiThread
  public WorkManagerActivity_ViewBinding(WorkManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkManagerActivity_ViewBinding(final WorkManagerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the string
    // names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.del_button, "field 'delButton' and method 'onViewClicked'");
    target.delButton = Utils.castView(view, R.id.del_button, "field 'delButton'", Button.class);
    view7f0901b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.managerLayout, "method 'onViewClicked'");
    view7f090498 = view;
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
    WorkManagerActivity target = this.target;
    // A second unbind throws, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titlebar = null;
    target.etName = null;
    target.delButton = null;

    view7f0901b8.setOnClickListener(null);
    view7f0901b8 = null;
    view7f090498.setOnClickListener(null);
    view7f090498 = null;
  }
}
