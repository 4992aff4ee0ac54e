/*
 * Binds the detail fragment's views from its inflated root. The constructor finds each view by id,
 * checks its class and stores it on the fragment, and unbind nulls the same fields. Unlike the
 * activity binding, it attaches no click listeners and has no constructor that picks the root
 * itself, so the caller must pass the inflated view.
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
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.nanchen.bankcardutil.ContentWithSpaceEditText;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class DetailDoorFragment_ViewBinding implements Unbinder {
    /**
     * Nulled on unbind; the null check there turns a repeated unbind into an
     * IllegalStateException.
     */
    private DetailDoorFragment target;

    @UiThread
    public DetailDoorFragment_ViewBinding(DetailDoorFragment target, View source) {
        this.target = target;

        // A missing id or a view of a different class throws here, naming the quoted field, so the
        // fragment never runs with one of these fields unset.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", ContentWithSpaceEditText.class);
        target.areaText = Utils.findRequiredViewAsType(source, R.id.areaText, "field 'areaText'", TextView.class);
        target.reasonText = Utils.findRequiredViewAsType(source, R.id.reason_text, "field 'reasonText'", TextView.class);
        target.personLayout = Utils.findRequiredViewAsType(source, R.id.personLayout, "field 'personLayout'", LinearLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.headImage, "field 'headImage'", ImageView.class);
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
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailDoorFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding cannot be used again after the call.
        this.target = null;

        // The fragment instance can outlive its view, so these references are dropped to free the
        // old views.
        target.tvPhone = null;
        target.areaText = null;
        target.reasonText = null;
        target.personLayout = null;
        target.headLayout = null;
        target.headImage = null;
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
    }
}
