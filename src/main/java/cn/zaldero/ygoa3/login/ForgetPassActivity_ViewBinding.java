/*
 * Binds a ForgetPassActivity to its layout views. The constructor puts the code and identify text
 * fields into the activity and sends clicks on the identify-code text and the submit button to the
 * activity's onViewClicked. unbind undoes all of this and works once per binding.
 */
package cn.zaldero.ygoa3.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  private View view2131297626;

  private View view2131296530;

  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    // The window's decor view serves as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.editIdentify = Utils.findRequiredViewAsType(source, R.id.edit_identify, "field 'editIdentify'", EditText.class);
    // Both clickable views call the same onViewClicked and pass the clicked view.
    view = Utils.findRequiredView(source, R.id.tv_identify_code, "method 'onViewClicked'");
    view2131297626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    view2131296530 = view;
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
    ForgetPassActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editCode = null;
    target.editIdentify = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
  }
}
