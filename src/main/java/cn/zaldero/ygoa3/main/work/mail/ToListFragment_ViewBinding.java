/*
 * Looks up the fragment's ListView under the view passed in and stores it in the fragment's listCc
 * field; unbind clears that field and refuses a second call.
 */
package cn.zaldero.ygoa3.main.work.mail;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class ToListFragment_ViewBinding implements Unbinder {
  private ToListFragment target;

  @UiThread
  public ToListFragment_ViewBinding(ToListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.list_cc, "field 'listCc'");
    target.listCc = Utils.castView(view, R.id.list_cc, "field 'listCc'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listCc = null;
  }
}
