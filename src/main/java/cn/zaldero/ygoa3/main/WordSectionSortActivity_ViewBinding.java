/*
 * Binds WordSectionSortActivity's list and title bar fields to the views with ids rv_list and
 * titlebar, and clears them again on unbind. The single-argument constructor searches the activity
 * window's decor view, and unbind may run only once.
 */
package cn.zaldero.ygoa3.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class WordSectionSortActivity_ViewBinding implements Unbinder {
  private WordSectionSortActivity target;

  @UiThread
  public WordSectionSortActivity_ViewBinding(WordSectionSortActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordSectionSortActivity_ViewBinding(WordSectionSortActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WordSectionSortActivity target = this.target;
    // A second unbind throws instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.titlebar = null;
  }
}
