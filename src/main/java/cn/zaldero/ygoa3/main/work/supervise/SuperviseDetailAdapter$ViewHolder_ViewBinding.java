/*
 * Connects one SuperviseDetailAdapter.ViewHolder to the views of an inflated row. The constructor
 * looks up each holder field's view by resource ID inside the given row view and stores it on the
 * holder, and unbind clears those fields again. Each lookup is optional, so a row layout that
 * lacks an ID leaves that field null instead of failing. That is what lets one holder class serve
 * every row layout the adapter inflates.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class SuperviseDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private SuperviseDetailAdapter.ViewHolder target;

  @UiThread
  public SuperviseDetailAdapter$ViewHolder_ViewBinding(SuperviseDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup searches only inside source, the row's own view, and casts the result to the
    // given class; the quoted text labels the field in any error message.
    target.btTitle = Utils.findOptionalViewAsType(source, R.id.bt_title, "field 'btTitle'", TextView.class);
    target.lbTitle = Utils.findOptionalViewAsType(source, R.id.lb_title, "field 'lbTitle'", TextView.class);
    target.lbValue = Utils.findOptionalViewAsType(source, R.id.lb_value, "field 'lbValue'", TextView.class);
    target.fileName = Utils.findOptionalViewAsType(source, R.id.file_name, "field 'fileName'", TextView.class);
    target.fileSize = Utils.findOptionalViewAsType(source, R.id.file_size, "field 'fileSize'", TextView.class);
    target.adviceTitle = Utils.findOptionalViewAsType(source, R.id.advice_text, "field 'adviceTitle'", TextView.class);
    target.scheduleTitle = Utils.findOptionalViewAsType(source, R.id.schedule_title, "field 'scheduleTitle'", TextView.class);
    target.scheduleTime = Utils.findOptionalViewAsType(source, R.id.schedule_time, "field 'scheduleTime'", TextView.class);
    target.scheduleStatue = Utils.findOptionalViewAsType(source, R.id.schedule_statue, "field 'scheduleStatue'", TextView.class);
    target.timeLineText = Utils.findOptionalViewAsType(source, R.id.timeLine_text, "field 'timeLineText'", TextView.class);
    target.fileImg = Utils.findOptionalViewAsType(source, R.id.file_Img, "field 'fileImg'", ImageView.class);
    target.Llfile = Utils.findOptionalViewAsType(source, R.id.file_layout, "field 'Llfile'", LinearLayout.class);
    target.scheduleTitleStatue = Utils.findOptionalViewAsType(source, R.id.schedule_title_statue, "field 'scheduleTitleStatue'", TextView.class);
    target.scheduleTitleDep = Utils.findOptionalViewAsType(source, R.id.schedule_title_dep, "field 'scheduleTitleDep'", TextView.class);
    target.dianImage = Utils.findOptionalViewAsType(source, R.id.dianImage, "field 'dianImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperviseDetailAdapter.ViewHolder target = this.target;
    // The holder is detached before its fields are cleared, so any later unbind fails here instead
    // of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.btTitle = null;
    target.lbTitle = null;
    target.lbValue = null;
    target.fileName = null;
    target.fileSize = null;
    target.adviceTitle = null;
    target.scheduleTitle = null;
    target.scheduleTime = null;
    target.scheduleStatue = null;
    target.timeLineText = null;
    target.fileImg = null;
    target.Llfile = null;
    target.scheduleTitleStatue = null;
    target.scheduleTitleDep = null;
    target.dianImage = null;
  }
}
