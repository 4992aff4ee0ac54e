/*
 * Wires a CustomTaskDetailAdapter.ViewHolder to the views of one inflated row. The constructor
 * looks up each view by resource id and stores it in the matching holder field. unbind later sets
 * those same fields back to null.
 */
package cn.zaldero.ygoa3.Task.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.bin.david.form.core.SmartTable;
import com.haozhang.lib.SlantedTextView;
import com.tencent.smtt.sdk.WebView;

public class CustomTaskDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null once unbind has run, which is how a second unbind is
   * detected.
   */
  private CustomTaskDetailAdapter.ViewHolder target;

  @UiThread
  public CustomTaskDetailAdapter$ViewHolder_ViewBinding(CustomTaskDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups return null instead of failing when the row layout lacks the id, so the
    // same holder class works for every row layout the adapter inflates. The class argument casts
    // the found view to the field's type.
    target.nameText = Utils.findOptionalViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.contentText = Utils.findOptionalViewAsType(source, R.id.contentText, "field 'contentText'", TextView.class);
    target.backLayout = Utils.findOptionalViewAsType(source, R.id.backLayout, "field 'backLayout'", LinearLayout.class);
    target.tvFileName = Utils.findOptionalViewAsType(source, R.id.fileName, "field 'tvFileName'", TextView.class);
    target.tvFileSize = Utils.findOptionalViewAsType(source, R.id.size, "field 'tvFileSize'", TextView.class);
    target.IvFile = Utils.findOptionalViewAsType(source, R.id.pic, "field 'IvFile'", ImageView.class);
    target.file_webView = Utils.findOptionalViewAsType(source, R.id.fileWebView, "field 'file_webView'", WebView.class);
    target.slv_right_tri = Utils.findOptionalViewAsType(source, R.id.slv_right_tri, "field 'slv_right_tri'", SlantedTextView.class);
    target.signImage = Utils.findOptionalViewAsType(source, R.id.signImage, "field 'signImage'", ImageView.class);
    target.signText = Utils.findOptionalViewAsType(source, R.id.signText, "field 'signText'", TextView.class);
    target.img_right_tri = Utils.findOptionalViewAsType(source, R.id.img_right_tri, "field 'img_right_tri'", ImageView.class);
    target.table = Utils.findOptionalViewAsType(source, R.id.table, "field 'table'", SmartTable.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTaskDetailAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    // After these assignments the holder no longer references any of the row's views.
    target.nameText = null;
    target.contentText = null;
    target.backLayout = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.IvFile = null;
    target.file_webView = null;
    target.slv_right_tri = null;
    target.signImage = null;
    target.signText = null;
    target.img_right_tri = null;
    target.table = null;
  }
}
