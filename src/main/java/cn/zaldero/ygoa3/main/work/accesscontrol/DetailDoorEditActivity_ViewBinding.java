/*
 * Wires the edit-door activity's layout to its fields. The constructors look up each view by id,
 * check its class and store it on the activity, and they attach a click handler on the area row
 * that forwards to the activity's onViewClicked. unbind reverses this by nulling every field and
 * removing that listener, and it may run only once per binding.
 */
package cn.zaldero.ygoa3.main.work.accesscontrol;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.nanchen.bankcardutil.ContentWithSpaceEditText;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class DetailDoorEditActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released, which is what the
     * guard in unbind checks.
     */
    private DetailDoorEditActivity target;
    /**
     * Kept only so unbind can detach the click listener, since the area row has no field of its
     * own on the activity.
     */
    private View areaLayout;

    @UiThread
    public DetailDoorEditActivity_ViewBinding(DetailDoorEditActivity target) {
        // Uses the window's decor view as the search root, so every id below must already be in
        // the activity's content; calling this before the layout is set makes the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailDoorEditActivity_ViewBinding(final DetailDoorEditActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException naming the quoted field if the id is
        // absent or the view is not of the given class. A layout change that drops or retypes one
        // of these views therefore fails at bind time rather than later.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", ContentWithSpaceEditText.class);
        target.areaText = Utils.findRequiredViewAsType(source, R.id.areaText, "field 'areaText'", TextView.class);
        target.reasonText = Utils.findRequiredViewAsType(source, R.id.reason_text, "field 'reasonText'", TextView.class);
        target.personLayout = Utils.findRequiredViewAsType(source, R.id.personLayout, "field 'personLayout'", LinearLayout.class);
        target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", LinearLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
        target.jkLayout = Utils.findRequiredViewAsType(source, R.id.jkLayout, "field 'jkLayout'", LinearLayout.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
        target.jkImage = Utils.findRequiredViewAsType(source, R.id.jkImage, "field 'jkImage'", ImageView.class);
        target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
        target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
        target.linkCodeText = Utils.findRequiredViewAsType(source, R.id.linkCodeTextView, "field 'linkCodeText'", TextView.class);
        target.linkNameText = Utils.findRequiredViewAsType(source, R.id.linkNameTextView, "field 'linkNameText'", TextView.class);
        target.idCardText = Utils.findRequiredViewAsType(source, R.id.idCardTextView, "field 'idCardText'", TextView.class);
        target.orderText = Utils.findRequiredViewAsType(source, R.id.orderText, "field 'orderText'", TextView.class);
        target.typeText = Utils.findRequiredViewAsType(source, R.id.typeText, "field 'typeText'", TextView.class);
        target.carText = Utils.findRequiredViewAsType(source, R.id.carTextView, "field 'carText'", TextView.class);
        target.spList = Utils.findRequiredViewAsType(source, R.id.spListView, "field 'spList'", ListView.class);
        target.out_button = Utils.findRequiredViewAsType(source, R.id.out_button, "field 'out_button'", QMUIRoundButton.class);
        target.sp_button = Utils.findRequiredViewAsType(source, R.id.sp_button, "field 'sp_button'", QMUIRoundButton.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", CommonTitleBar.class);
        // Looked up with plain findRequiredView because only a click handler, not a typed field,
        // is bound to it.
        view = Utils.findRequiredView(source, R.id.areaLayout, "method 'onViewClicked'");
        areaLayout = view;
        // The debouncing listener drops taps that arrive while an earlier one is still being
        // handled, so a quick double tap reaches onViewClicked once.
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
        DetailDoorEditActivity target = this.target;
        // A second unbind is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references keeps the activity from holding its views after unbinding.
        target.tvPhone = null;
        target.areaText = null;
        target.reasonText = null;
        target.personLayout = null;
        target.tipLayout = null;
        target.headLayout = null;
        target.jkLayout = null;
        target.headImage = null;
        target.jkImage = null;
        target.startTime = null;
        target.endTime = null;
        target.linkCodeText = null;
        target.linkNameText = null;
        target.idCardText = null;
        target.orderText = null;
        target.typeText = null;
        target.carText = null;
        target.spList = null;
        target.out_button = null;
        target.sp_button = null;
        target.titlebar = null;

        // The anonymous listener captures target, so it is removed to release that reference.
        areaLayout.setOnClickListener(null);
        areaLayout = null;
    }
}
