/*
 * Binds a MyCycleFragment's list and refresh fields to views found under a given root view, and
 * clears them again on unbind; unbind may run only once per binding.
 */
package cn.zaldero.ygoa3.Cycle;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.readystatesoftware.chuck.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCycleFragment_ViewBinding implements Unbinder {
    private MyCycleFragment target;

    @UiThread
    public MyCycleFragment_ViewBinding(MyCycleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, so the layout must contain both views.
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCycleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.refresh = null;
    }
}
