/*
 * Binds SendMailActivity's views and click handlers by resource id from a root view, then releases
 * them in unbind. Five views go into fields on the activity: the "to" and "copy" recipient lists,
 * the attachment list and the subject and content editors. Seven clickable views, including back,
 * send, the add buttons, camera, gallery and file, each get a debounced listener that forwards to
 * the activity's single onViewClicked. The clickable views are also kept in this class's own
 * fields, so unbind can detach their listeners once the activity's fields are cleared.
 */
package cn.zaldero.ygoa3.main.work.mail;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class SendMailActivity_ViewBinding implements Unbinder {
  private SendMailActivity target;

  /**
   * The view fields below each hold one clickable view, so unbind can reach it again and remove
   * its listener; they are set only by the two-argument constructor.
   */
  private View view2131755225;

  private View view2131756458;

  private View view2131756460;

  private View view2131756457;

  private View view2131756461;

  private View view2131756463;

  private View view2131756464;

  @UiThread
  public SendMailActivity_ViewBinding(SendMailActivity target) {
    // Looks the views up under the window's decor view, so the activity's content view must
    // already be set, or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendMailActivity_ViewBinding(final SendMailActivity target, View source) {
    this.target = target;

    View view;
    // Each field is found and then cast to its declared type; the quoted description is used in
    // the error raised when the id is missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.list_to, "field 'list_to'");
    target.list_to = Utils.castView(view, R.id.list_to, "field 'list_to'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.list_copy, "field 'list_copy'");
    target.list_copy = Utils.castView(view, R.id.list_copy, "field 'list_copy'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.subject, "field 'edit_subject'");
    target.edit_subject = Utils.castView(view, R.id.subject, "field 'edit_subject'", EditText.class);
    view = Utils.findRequiredView(source, R.id.content, "field 'edit_content'");
    target.edit_content = Utils.castView(view, R.id.content, "field 'edit_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.list_file, "field 'listFile'");
    target.listFile = Utils.castView(view, R.id.list_file, "field 'listFile'", RecyclerView.class);
    // All seven listeners call the same target.onViewClicked with the clicked view, so the
    // activity has to tell the buttons apart by that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131755225 = view;
    // The debouncing listener drops a click that follows another one too quickly, so a double tap
    // on send does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.send, "method 'onViewClicked'");
    view2131756458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_add, "method 'onViewClicked'");
    view2131756460 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_add, "method 'onViewClicked'");
    view2131756457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_camera, "method 'onViewClicked'");
    view2131756461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gallary, "method 'onViewClicked'");
    view2131756463 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_file, "method 'onViewClicked'");
    view2131756464 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMailActivity target = this.target;
    // A second unbind has nothing left to clear, so it fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_to = null;
    target.list_copy = null;
    target.edit_subject = null;
    target.edit_content = null;
    target.listFile = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // the activity reachable after this call.
    view2131755225.setOnClickListener(null);
    view2131755225 = null;
    view2131756458.setOnClickListener(null);
    view2131756458 = null;
    view2131756460.setOnClickListener(null);
    view2131756460 = null;
    view2131756457.setOnClickListener(null);
    view2131756457 = null;
    view2131756461.setOnClickListener(null);
    view2131756461 = null;
    view2131756463.setOnClickListener(null);
    view2131756463 = null;
    view2131756464.setOnClickListener(null);
    view2131756464 = null;
  }
}
