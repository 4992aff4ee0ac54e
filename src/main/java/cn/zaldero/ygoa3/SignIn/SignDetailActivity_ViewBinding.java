/*
 * Binds SignDetailActivity: the map view is found in the activity window and stored on the
 * activity. location_button gets a debounced click listener that forwards to onViewClicked. unbind
 * clears the map field and removes that listener, and it throws if it is called twice.
 */
package cn.zaldero.ygoa3.SignIn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.amap.api.maps.MapView;

public class SignDetailActivity_ViewBinding implements Unbinder {
    private SignDetailActivity target;

    private View view2131297626;

    @UiThread
    public SignDetailActivity_ViewBinding(SignDetailActivity target) {
        // Looks up views under the window's decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignDetailActivity_ViewBinding(final SignDetailActivity target, View source) {
        this.target = target;

        View view;
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
        // location_button has no field on the activity; it is kept only so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.location_button, "method 'onViewClicked'");
        view2131297626 = view;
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
        SignDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mapView = null;

        view2131297626.setOnClickListener(null);
        view2131297626 = null;
    }
}
