/*
 * Wires a BossGenreViewHolder's title text, arrow image and header click to the layout, and
 * releases them on unbind, which may run only once.
 */
package cn.zaldero.ygoa3.boss;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class BossGenreViewHolder_ViewBinding implements Unbinder {
  private BossGenreViewHolder target;

  private View totalLayoutView;

  @UiThread
  public BossGenreViewHolder_ViewBinding(final BossGenreViewHolder target, View source) {
    this.target = target;

    View view;
    target.depNameText = Utils.findRequiredViewAsType(source, R.id.depNameText, "field 'depNameText'", TextView.class);
    // Lookups throw if an id is missing or belongs to another view type, so the header layout must
    // supply depNameText, arrowImage and totalLayout.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrowImage, "field 'arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.totalLayout, "method 'onViewClicked'");
    totalLayoutView = view;
    // The debouncing listener ignores a second click that comes before the main thread re-enables
    // clicks, so a fast double tap opens only one chart screen.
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
    BossGenreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.depNameText = null;
    target.arrow = null;

    totalLayoutView.setOnClickListener(null);
    totalLayoutView = null;
  }
}
