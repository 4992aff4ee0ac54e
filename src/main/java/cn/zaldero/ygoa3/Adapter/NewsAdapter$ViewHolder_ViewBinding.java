/*
 * Connects the five view fields of a NewsAdapter row holder to views found by id, and clears them
 * on unbind. Every lookup is optional, so a view missing from the inflated layout leaves its field
 * null instead of throwing. This lets one holder type serve both the carousel row and the news
 * rows.
 */
package cn.zaldero.ygoa3.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.youth.banner.Banner;

public class NewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsAdapter.ViewHolder target;

  @UiThread
  public NewsAdapter$ViewHolder_ViewBinding(NewsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.newsTitle = Utils.findOptionalViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
    target.newsAuthor = Utils.findOptionalViewAsType(source, R.id.news_author, "field 'newsAuthor'", TextView.class);
    target.newsTime = Utils.findOptionalViewAsType(source, R.id.news_time, "field 'newsTime'", TextView.class);
    target.desImg = Utils.findOptionalViewAsType(source, R.id.image_des, "field 'desImg'", ImageView.class);
    // The banner's id is banner3. NewsAdapter reads this field only for position 0.
    target.banner = Utils.findOptionalViewAsType(source, R.id.banner3, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsAdapter.ViewHolder target = this.target;
    // Throws on any unbind after the first, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsTitle = null;
    target.newsAuthor = null;
    target.newsTime = null;
    target.desImg = null;
    target.banner = null;
  }
}
