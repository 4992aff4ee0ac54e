/*
 * Connects a SuperviseAddActivity to its layout: the constructor looks up each required view by
 * id, stores it in the activity's fields, and gives ten views a debouncing click listener. All ten
 * listeners forward to the activity's single onViewClicked handler. Each view that gets a listener
 * is also kept in a field of this object so that unbind can detach the listener later. unbind
 * reverses the constructor and may run only once; after it, the activity's bound fields are null
 * and must not be used.
 */
package cn.zaldero.ygoa3.main.work.supervise;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class SuperviseAddActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here means the bindings were
   * already released.
   */
  private SuperviseAddActivity target;

  /**
   * Each View field below holds a view that received a click listener, kept only so unbind can
   * remove that listener. The layouts, back and pic_search have no matching field on the activity
   * at all.
   */
  private View imgFileView;

  private View fileDeleteView;

  private View menuLayoutView;

  private View tcTimeLayoutView;

  private View dbbmLayoutView;

  private View backView;

  private View leaderLayoutView;

  private View startTimeLayoutView;

  private View implementLayoutView;

  private View picSearchView;

  @UiThread
  public SuperviseAddActivity_ViewBinding(SuperviseAddActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must already be
    // in the activity's content. A missing required view makes the lookup throw, with the
    // description string naming the field or method.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperviseAddActivity_ViewBinding(final SuperviseAddActivity target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'tvTime'", TextView.class);
    target.tvtcTime = Utils.findRequiredViewAsType(source, R.id.tctime_text, "field 'tvtcTime'", TextView.class);
    target.tvLeader = Utils.findRequiredViewAsType(source, R.id.text_leader, "field 'tvLeader'", TextView.class);
    target.tvImplement = Utils.findRequiredViewAsType(source, R.id.text_implement, "field 'tvImplement'", TextView.class);
    target.tvDbbm = Utils.findRequiredViewAsType(source, R.id.text_dbbm, "field 'tvDbbm'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'etTitle'", EditText.class);
    target.etMutltiText = Utils.findRequiredViewAsType(source, R.id.editTextTextMultiLine, "field 'etMutltiText'", EditText.class);
    // img_file is both a bound field and a click source: findRequiredView fetches it once,
    // castView checks that it is an ImageView, and the same View is then wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_file, "field 'img_file' and method 'onViewClicked'");
    target.img_file = Utils.castView(view, R.id.img_file, "field 'img_file'", ImageView.class);
    imgFileView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, then
    // passes the view on. Because all ten sources share onViewClicked, that method must tell them
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_file = Utils.findRequiredViewAsType(source, R.id.layout_file, "field 'layout_file'", LinearLayout.class);
    target.file_img = Utils.findRequiredViewAsType(source, R.id.file_img, "field 'file_img'", ImageView.class);
    target.file_name = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'file_name'", TextView.class);
    target.file_size = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'file_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.file_delete, "field 'file_delete' and method 'onViewClicked'");
    target.file_delete = Utils.castView(view, R.id.file_delete, "field 'file_delete'", ImageView.class);
    fileDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text_menu = Utils.findRequiredViewAsType(source, R.id.text_menu, "field 'text_menu'", TextView.class);
    // From here on the views are bound only as click sources, so the description string names just
    // the method; a missing view's error mentions onViewClicked rather than a field.
    view = Utils.findRequiredView(source, R.id.menuLayout, "method 'onViewClicked'");
    menuLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tcTimeLayout, "method 'onViewClicked'");
    tcTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dbbmLayout, "method 'onViewClicked'");
    dbbmLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leaderLayout, "method 'onViewClicked'");
    leaderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTimeLayout, "method 'onViewClicked'");
    startTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.implementLayout, "method 'onViewClicked'");
    implementLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_search, "method 'onViewClicked'");
    picSearchView = view;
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
    // Copying target and then nulling the field before anything else makes a second unbind call
    // throw, instead of touching views that were already released.
    SuperviseAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvtcTime = null;
    target.tvLeader = null;
    target.tvImplement = null;
    target.tvDbbm = null;
    target.titleLayout = null;
    target.etTitle = null;
    target.etMutltiText = null;
    target.img_file = null;
    target.layout_file = null;
    target.file_img = null;
    target.file_name = null;
    target.file_size = null;
    target.file_delete = null;
    target.text_menu = null;

    // Removing each listener drops its reference to the activity, so these views no longer call
    // into it after unbinding.
    imgFileView.setOnClickListener(null);
    imgFileView = null;
    fileDeleteView.setOnClickListener(null);
    fileDeleteView = null;
    menuLayoutView.setOnClickListener(null);
    menuLayoutView = null;
    tcTimeLayoutView.setOnClickListener(null);
    tcTimeLayoutView = null;
    dbbmLayoutView.setOnClickListener(null);
    dbbmLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    leaderLayoutView.setOnClickListener(null);
    leaderLayoutView = null;
    startTimeLayoutView.setOnClickListener(null);
    startTimeLayoutView = null;
    implementLayoutView.setOnClickListener(null);
    implementLayoutView = null;
    picSearchView.setOnClickListener(null);
    picSearchView = null;
  }
}
