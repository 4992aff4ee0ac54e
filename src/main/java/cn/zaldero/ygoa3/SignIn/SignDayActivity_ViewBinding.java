/*
 * Wires SignDayActivity's views: the record list, speed dial button, map, text views, check image
 * and sign layout are found in the activity window and assigned to its fields. Four views get
 * debounced listeners that all call onViewClicked: signArea, signLayout, location_button and
 * tip_button. The four view fields exist only so that unbind can remove those listeners. unbind
 * nulls every field it set and throws if it is called again.
 */
package cn.zaldero.ygoa3.SignIn;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.amap.api.maps.MapView;
import com.leinardi.android.speeddial.SpeedDialView;

public class SignDayActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here is how a repeated unbind is detected.
     */
    private SignDayActivity target;

    private View view2131297884;

    private View view2131296578;

    private View view2131297626;

    private View view2131296627;

    @UiThread
    public SignDayActivity_ViewBinding(SignDayActivity target) {
        // Uses the decor view as the lookup root, so the activity must have its content view set
        // before this constructor is called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignDayActivity_ViewBinding(final SignDayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is absent or the view's class does not match,
        // which stops binding at the first mismatch.
        target.list_input = Utils.findRequiredViewAsType(source, R.id.list_input, "field 'list_input'", RecyclerView.class);
        target.speedDialView = Utils.findRequiredViewAsType(source, R.id.fab, "field 'speedDialView'", SpeedDialView.class);
        // signArea is looked up once and serves two purposes: it is cast to TextView for
        // signAreaText and it is kept so its listener can be cleared.
        view = Utils.findRequiredView(source, R.id.signArea, "field 'signAreaText' and method 'onViewClicked'");
        target.signAreaText = Utils.castView(view, R.id.signArea, "field 'signAreaText'", TextView.class);
        view2131297884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.todayText = Utils.findRequiredViewAsType(source, R.id.today, "field 'todayText'", TextView.class);
        target.errorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'errorText'", TextView.class);
        // Only the reference is stored here; nothing in this binding drives the map view's
        // lifecycle.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        target.TimeText = Utils.findRequiredViewAsType(source, R.id.TimeText, "field 'TimeText'", TextView.class);
        target.TipText = Utils.findRequiredViewAsType(source, R.id.TipText, "field 'TipText'", TextView.class);
        target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
        target.checkImage = Utils.findRequiredViewAsType(source, R.id.checkImage, "field 'checkImage'", ImageView.class);
        // signLayout follows the same pattern as signArea: it is both a FrameLayout field on the
        // activity and a click source routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.signLayout, "field 'signLayout' and method 'onViewClicked'");
        target.signLayout = Utils.castView(view, R.id.signLayout, "field 'signLayout'", FrameLayout.class);
        view2131296578 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // location_button and tip_button are click sources only; the activity gets no field for
        // them, so onViewClicked must tell them apart by the view passed in.
        view2131297626 = Utils.findRequiredView(source, R.id.location_button, "method 'onViewClicked'");
        view2131297626.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296627 = Utils.findRequiredView(source, R.id.tip_button, "method 'onViewClicked'");
        view2131296627.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SignDayActivity target = this.target;
        // Throws rather than returning when unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_input = null;
        target.speedDialView = null;
        target.signAreaText = null;
        target.todayText = null;
        target.errorText = null;
        target.mapView = null;
        target.TimeText = null;
        target.TipText = null;
        target.addressText = null;
        target.checkImage = null;
        target.signLayout = null;

        // Listeners are detached before the view references are dropped, so these views stop
        // pointing back at the activity through the anonymous listeners.
        view2131297884.setOnClickListener(null);
        view2131297884 = null;
        view2131296578.setOnClickListener(null);
        view2131296578 = null;
        view2131297626.setOnClickListener(null);
        view2131297626 = null;
        view2131296627.setOnClickListener(null);
        view2131296627 = null;
    }
}
