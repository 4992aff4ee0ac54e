/*
 * Connects AddAccessControlActivity to its layout. The constructor finds each required view by id
 * and assigns it to the matching activity field. It also attaches click handlers that all route
 * into the activity's single onViewClicked method. The nine clickable views are kept in fields of
 * this binder so unbind can detach their listeners later. Binding has to happen after the
 * activity's content view exists, and unbind reverses it once, leaving the activity's view fields
 * null.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.nanchen.bankcardutil.ContentWithSpaceEditText;
import com.parkingwang.keyboard.view.InputView;

public class AddAccessControlActivity_ViewBinding implements Unbinder {
  private AddAccessControlActivity target;

  private View typeLayoutView;
  private View personLayoutView;
  private View companyLayoutView;
  private View picSearchView;
  private View backView;
  private View areaLayoutView;
  private View agentPersonLayoutView;
  private View startTimeLayoutView;
  private View endTimeLayoutView;

  /**
   * Uses the window's decor view as the search root, so every id below must be present somewhere
   * in the activity's inflated content. Call it only after setContentView.
   */
  @UiThread
  public AddAccessControlActivity_ViewBinding(AddAccessControlActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view class throws an IllegalStateException naming the field. A layout
   * change that drops or retypes one of these views therefore fails here at bind time, rather than
   * later as a null field.
   */
  @UiThread
  public AddAccessControlActivity_ViewBinding(final AddAccessControlActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw View long enough to cast it into a field
    // and then to store it for unbind.
    View view;
    target.mInputView = Utils.findRequiredViewAsType(source, R.id.input_view, "field 'mInputView'", InputView.class);
    target.lockTypeButton = Utils.findRequiredViewAsType(source, R.id.lock_type, "field 'lockTypeButton'", Button.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.areaText, "field 'areaText'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.linkCodeText = Utils.findRequiredViewAsType(source, R.id.linkCodeTextView, "field 'linkCodeText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.typeText, "field 'typeText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.applyerName = Utils.findRequiredViewAsType(source, R.id.applyer_name, "field 'applyerName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", ContentWithSpaceEditText.class);
    target.tv_driverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driverPhone, "field 'tv_driverPhone'", ContentWithSpaceEditText.class);
    target.agentCodeTextView = Utils.findRequiredViewAsType(source, R.id.agentCodeTextView, "field 'agentCodeTextView'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'tvReason'", EditText.class);
    target.tvjsyName = Utils.findRequiredViewAsType(source, R.id.jsy_name, "field 'tvjsyName'", EditText.class);
    target.jsySfz = Utils.findRequiredViewAsType(source, R.id.jsy_sfz, "field 'jsySfz'", ContentWithSpaceEditText.class);
    target.tvxmName = Utils.findRequiredViewAsType(source, R.id.xm_name, "field 'tvxmName'", EditText.class);
    target.tvwbgsName = Utils.findRequiredViewAsType(source, R.id.wbgs_name, "field 'tvwbgsName'", TextView.class);
    target.carNumLayout = Utils.findRequiredViewAsType(source, R.id.carNumLayout, "field 'carNumLayout'", LinearLayout.class);
    target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", LinearLayout.class);
    // typeLayout is both a field and a click target. It is found once as a plain View, then cast
    // into the field, and the same instance receives the listener.
    view = Utils.findRequiredView(source, R.id.typeLayout, "field 'typeLayout' and method 'onViewClicked'");
    target.typeLayout = Utils.castView(view, R.id.typeLayout, "field 'typeLayout'", LinearLayout.class);
    typeLayoutView = view;
    // The debouncing listener drops further clicks that arrive before the current one has
    // finished, so a quick double tap does not run the handler twice. Each handler passes the
    // clicked View, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spList = Utils.findRequiredViewAsType(source, R.id.spListView, "field 'spList'", ListView.class);
    target.outNameLayout = Utils.findRequiredViewAsType(source, R.id.outName_layout, "field 'outNameLayout'", LinearLayout.class);
    target.outCarLayou = Utils.findRequiredViewAsType(source, R.id.outCar_layou, "field 'outCarLayou'", LinearLayout.class);
    // Like typeLayout, personLayout serves as both a field and a click target.
    view = Utils.findRequiredView(source, R.id.personLayout, "field 'personLayout' and method 'onViewClicked'");
    target.personLayout = Utils.castView(view, R.id.personLayout, "field 'personLayout'", LinearLayout.class);
    personLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on the views are only click targets: they get no activity field and are kept
    // solely in this binder's own fields.
    view = Utils.findRequiredView(source, R.id.companyLayout, "method 'onViewClicked'");
    companyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic_search, "method 'onViewClicked'");
    picSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backView, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.areaLayout, "method 'onViewClicked'");
    areaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agentPersonLayout, "method 'onViewClicked'");
    agentPersonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.startTimeLayout, "method 'onViewClicked'");
    startTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.endTimeLayout, "method 'onViewClicked'");
    endTimeLayoutView = view;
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
    AddAccessControlActivity target = this.target;
    // Clearing target first makes a second call fail here, so each successful construction allows
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree. Activity code that
    // touches these fields after unbind will hit a NullPointerException.
    target.mInputView = null;
    target.lockTypeButton = null;
    target.areaText = null;
    target.startTime = null;
    target.endTime = null;
    target.linkCodeText = null;
    target.typeText = null;
    target.mRecyclerView = null;
    target.applyerName = null;
    target.tvPhone = null;
    target.tv_driverPhone = null;
    target.agentCodeTextView = null;
    target.tvReason = null;
    target.tvjsyName = null;
    target.jsySfz = null;
    target.tvxmName = null;
    target.tvwbgsName = null;
    target.carNumLayout = null;
    target.imgLayout = null;
    target.typeLayout = null;
    target.spList = null;
    target.outNameLayout = null;
    target.outCarLayou = null;
    target.personLayout = null;

    // Each stored click view has its listener removed before the reference is dropped, so a late
    // click event cannot reach onViewClicked on an unbound activity.
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
    personLayoutView.setOnClickListener(null);
    personLayoutView = null;
    companyLayoutView.setOnClickListener(null);
    companyLayoutView = null;
    picSearchView.setOnClickListener(null);
    picSearchView = null;
    backView.setOnClickListener(null);
    backView = null;
    areaLayoutView.setOnClickListener(null);
    areaLayoutView = null;
    agentPersonLayoutView.setOnClickListener(null);
    agentPersonLayoutView = null;
    startTimeLayoutView.setOnClickListener(null);
    startTimeLayoutView = null;
    endTimeLayoutView.setOnClickListener(null);
    endTimeLayoutView = null;
  }
}
