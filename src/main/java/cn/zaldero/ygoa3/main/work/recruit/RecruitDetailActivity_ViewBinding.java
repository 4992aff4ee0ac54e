/*
 * Connects RecruitDetailActivity to its layout. The constructor looks up each annotated view by id
 * in the source view, casts it to the field's type and assigns it to the activity. It then
 * attaches click listeners on finishButton and tel_layout that both forward to onViewClicked. It
 * keeps those two views so unbind can detach their listeners and null every field it filled. The
 * one-argument constructor uses the activity window's decor view as the source, so it needs the
 * content view already set.
 */
package cn.zaldero.ygoa3.main.work.recruit;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.CircleImageView;

import co.lujun.androidtagview.TagContainerLayout;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class RecruitDetailActivity_ViewBinding implements Unbinder {
  private RecruitDetailActivity target;

  /**
   * Kept only so unbind can remove the finishButton listener.
   */
  private View view2131297626;

  /**
   * Kept only so unbind can remove the tel_layout listener.
   */
  private View view2131297996;

  @UiThread
  public RecruitDetailActivity_ViewBinding(RecruitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecruitDetailActivity_ViewBinding(final RecruitDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view is not of the expected
    // class, naming the quoted field in the message.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.salaryText = Utils.findRequiredViewAsType(source, R.id.salaryText, "field 'salaryText'", TextView.class);
    target.deptText = Utils.findRequiredViewAsType(source, R.id.deptText, "field 'deptText'", TextView.class);
    target.experText = Utils.findRequiredViewAsType(source, R.id.experText, "field 'experText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.emailText, "field 'emailText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.nameText, "field 'nameText'", TextView.class);
    target.telText = Utils.findRequiredViewAsType(source, R.id.telText, "field 'telText'", TextView.class);
    target.responsibilities = Utils.findRequiredViewAsType(source, R.id.responsibilities, "field 'responsibilities'", WebView.class);
    target.otherRequest = Utils.findRequiredViewAsType(source, R.id.otherRequest, "field 'otherRequest'", WebView.class);
    target.creatTimeText = Utils.findRequiredViewAsType(source, R.id.creatTimeText, "field 'creatTimeText'", TextView.class);
    target.wallet_button = Utils.findRequiredViewAsType(source, R.id.wallet_button, "field 'wallet_button'", QMUIRoundButton.class);
    target.mTagContainerLayout = Utils.findRequiredViewAsType(source, R.id.tagcontainerLayout2, "field 'mTagContainerLayout'", TagContainerLayout.class);
    target.imageView22 = Utils.findRequiredViewAsType(source, R.id.imageView22, "field 'imageView22'", ImageView.class);
    target.fileList = Utils.findRequiredViewAsType(source, R.id.fileList, "field 'fileList'", ListView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.finishButton, "method 'onViewClicked'");
    view2131297626 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tel_layout, "method 'onViewClicked'");
    view2131297996 = view;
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
    RecruitDetailActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.salaryText = null;
    target.deptText = null;
    target.experText = null;
    target.emailText = null;
    target.nameText = null;
    target.telText = null;
    target.responsibilities = null;
    target.otherRequest = null;
    target.creatTimeText = null;
    target.wallet_button = null;
    target.mTagContainerLayout = null;
    target.imageView22 = null;
    target.fileList = null;
    target.headImg = null;

    // Detaching the listeners drops their references back to the activity.
    view2131297626.setOnClickListener(null);
    view2131297626 = null;
    view2131297996.setOnClickListener(null);
    view2131297996 = null;
  }
}
