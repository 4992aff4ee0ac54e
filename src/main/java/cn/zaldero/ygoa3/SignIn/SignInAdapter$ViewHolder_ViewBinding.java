/*
 * Fills SignInAdapter.ViewHolder's fifteen fields from one row view. It uses optional lookups
 * because the adapter inflates several different row layouts into this same holder type. Any id
 * that is missing from the inflated layout leaves its field null instead of failing. No click
 * listeners are attached here, since the adapter sets them in onBindViewHolder. unbind nulls all
 * fifteen fields and throws if it is called twice.
 */
package cn.zaldero.ygoa3.SignIn;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SignInAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SignInAdapter.ViewHolder target;

    @UiThread
    public SignInAdapter$ViewHolder_ViewBinding(SignInAdapter.ViewHolder target, View source) {
        this.target = target;

        // An optional lookup returns null when the id is absent but still throws on a type
        // mismatch; a title row, for example, ends up with only signTitle and circleImage set.
        target.signTitle = Utils.findOptionalViewAsType(source, R.id.signTitle, "field 'signTitle'", TextView.class);
        target.signLayout = Utils.findOptionalViewAsType(source, R.id.signLayout, "field 'signLayout'", FrameLayout.class);
        target.TipText = Utils.findOptionalViewAsType(source, R.id.TipText, "field 'TipText'", TextView.class);
        target.TimeText = Utils.findOptionalViewAsType(source, R.id.TimeText, "field 'TimeText'", TextView.class);
        target.addressText = Utils.findOptionalViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
        target.circleImage = Utils.findOptionalViewAsType(source, R.id.circleImage, "field 'circleImage'", ImageView.class);
        target.checkImage = Utils.findOptionalViewAsType(source, R.id.checkImage, "field 'checkImage'", ImageView.class);
        target.listTimeText = Utils.findOptionalViewAsType(source, R.id.list_time_text, "field 'listTimeText'", TextView.class);
        target.nowTimeText = Utils.findOptionalViewAsType(source, R.id.nowTimeText, "field 'nowTimeText'", TextView.class);
        target.SignDetailText = Utils.findOptionalViewAsType(source, R.id.SignDetailText, "field 'SignDetailText'", TextView.class);
        target.listAddressText = Utils.findOptionalViewAsType(source, R.id.list_address_text, "field 'listAddressText'", TextView.class);
        target.tip_button = Utils.findOptionalViewAsType(source, R.id.tip_button, "field 'tip_button'", QMUIRoundButton.class);
        target.device_button = Utils.findOptionalViewAsType(source, R.id.device_button, "field 'device_button'", QMUIRoundButton.class);
        target.sync_button = Utils.findOptionalViewAsType(source, R.id.sync_button, "field 'sync_button'", QMUIRoundButton.class);
        target.detailLayout = Utils.findOptionalViewAsType(source, R.id.layout_detail, "field 'detailLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignInAdapter.ViewHolder target = this.target;
        // A repeated unbind fails here instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.signTitle = null;
        target.signLayout = null;
        target.TipText = null;
        target.TimeText = null;
        target.addressText = null;
        target.circleImage = null;
        target.checkImage = null;
        target.listTimeText = null;
        target.nowTimeText = null;
        target.SignDetailText = null;
        target.listAddressText = null;
        target.tip_button = null;
        target.device_button = null;
        target.sync_button = null;
        target.detailLayout = null;
    }
}
