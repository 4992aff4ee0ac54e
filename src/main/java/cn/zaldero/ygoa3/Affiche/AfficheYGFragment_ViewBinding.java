/*
 * Binds AfficheYGFragment's list view and clears it in unbind, which throws on a second call.
 */
package cn.zaldero.ygoa3.Affiche;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class AfficheYGFragment_ViewBinding implements Unbinder {
  private AfficheYGFragment target;

  @UiThread
  public AfficheYGFragment_ViewBinding(AfficheYGFragment target, View source) {
    this.target = target;

    // Throws if source lacks listAffiche or it is not a LYYPullToRefreshListView.
    target.listNew = Utils.findRequiredViewAsType(source, R.id.listAffiche, "field 'listNew'", LYYPullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AfficheYGFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's response handler sees listNew null and skips view updates.
    target.listNew = null;
  }
}
