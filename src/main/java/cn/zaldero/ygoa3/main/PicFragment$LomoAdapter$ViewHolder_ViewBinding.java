/*
 * Connects a row holder's view fields to the views inside one inflated row, and later disconnects
 * them. The constructor looks up each field's view by resource ID under the source view and writes
 * it straight into the holder. unbind then clears the holder reference and every field. The
 * constructor must come before unbind, and unbind succeeds only once per instance.
 */
package cn.zaldero.ygoa3.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.CircleImageView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PicFragment$LomoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. The constructor sets it and unbind clears it; unbind treats null here as
   * proof that it already ran.
   */
  private PicFragment.LomoAdapter.ViewHolder target;

  /**
   * Runs on the UI thread. source should be the row root whose subtree holds every listed ID.
   */
  @UiThread
  public PicFragment$LomoAdapter$ViewHolder_ViewBinding(PicFragment.LomoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is optional: an ID missing from the source's subtree leaves the field null
    // instead of failing, matching the @Nullable holder fields. The quoted text names the field
    // for the library's error reporting.
    target.user = Utils.findOptionalViewAsType(source, R.id.user, "field 'user'", TextView.class);
    target.img_user = Utils.findOptionalViewAsType(source, R.id.img_user, "field 'img_user'", CircleImageView.class);
    target.head = Utils.findOptionalViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findOptionalViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findOptionalViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.imgZan = Utils.findOptionalViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
    target.sumZan = Utils.findOptionalViewAsType(source, R.id.sum_zan, "field 'sumZan'", TextView.class);
    target.imgContent = Utils.findOptionalViewAsType(source, R.id.img_content, "field 'imgContent'", ImageView.class);
    target.sumContent = Utils.findOptionalViewAsType(source, R.id.sum_content, "field 'sumContent'", TextView.class);
    // Here the field name and the ID differ: the field layout_imgs is bound to the ID
    // layout_imgs1. The other two rows use matching names.
    target.layout_imgs = Utils.findOptionalViewAsType(source, R.id.layout_imgs1, "field 'layout_imgs'", LinearLayout.class);
    target.layout_imgs2 = Utils.findOptionalViewAsType(source, R.id.layout_imgs2, "field 'layout_imgs2'", LinearLayout.class);
    target.layout_imgs3 = Utils.findOptionalViewAsType(source, R.id.layout_imgs3, "field 'layout_imgs3'", LinearLayout.class);
    target.img_play = Utils.findOptionalViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
    target.newsPic = Utils.findOptionalViewAsType(source, R.id.news_pic, "field 'newsPic'", ImageView.class);
    target.newsPic2 = Utils.findOptionalViewAsType(source, R.id.news_pic2, "field 'newsPic2'", ImageView.class);
    target.newsPic3 = Utils.findOptionalViewAsType(source, R.id.news_pic3, "field 'newsPic3'", ImageView.class);
    target.newsPic4 = Utils.findOptionalViewAsType(source, R.id.news_pic4, "field 'newsPic4'", ImageView.class);
    target.newsPic5 = Utils.findOptionalViewAsType(source, R.id.news_pic5, "field 'newsPic5'", ImageView.class);
    target.newsPic6 = Utils.findOptionalViewAsType(source, R.id.news_pic6, "field 'newsPic6'", ImageView.class);
    target.newsPic7 = Utils.findOptionalViewAsType(source, R.id.news_pic7, "field 'newsPic7'", ImageView.class);
    target.newsPic8 = Utils.findOptionalViewAsType(source, R.id.news_pic8, "field 'newsPic8'", ImageView.class);
    target.newsPic9 = Utils.findOptionalViewAsType(source, R.id.news_pic9, "field 'newsPic9'", ImageView.class);
    target.type_button = Utils.findOptionalViewAsType(source, R.id.type_button, "field 'type_button'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicFragment.LomoAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above stops any later call even though the local
    // copy is still used below.
    this.target = null;

    // Nulling every field drops the holder's references to this row's views.
    target.user = null;
    target.img_user = null;
    target.head = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.imgZan = null;
    target.sumZan = null;
    target.imgContent = null;
    target.sumContent = null;
    target.layout_imgs = null;
    target.layout_imgs2 = null;
    target.layout_imgs3 = null;
    target.img_play = null;
    target.newsPic = null;
    target.newsPic2 = null;
    target.newsPic3 = null;
    target.newsPic4 = null;
    target.newsPic5 = null;
    target.newsPic6 = null;
    target.newsPic7 = null;
    target.newsPic8 = null;
    target.newsPic9 = null;
    target.type_button = null;
  }
}
