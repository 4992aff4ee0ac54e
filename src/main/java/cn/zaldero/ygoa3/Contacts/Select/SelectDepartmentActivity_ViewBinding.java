/*
 * Binds a SelectDepartmentActivity's text view, pull-to-refresh list and auto-complete field from
 * its view tree, and routes clicks on one more view to the activity's no-argument onViewClicked.
 * The constructor fills the activity's fields and installs the listener. unbind later reverses
 * both, so it must run once, after construction, and no bound field should be read after it.
 */
package cn.zaldero.ygoa3.Contacts.Select;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class SelectDepartmentActivity_ViewBinding implements Unbinder {
    private SelectDepartmentActivity target;
    private View view2131297626;

    @UiThread
    public SelectDepartmentActivity_ViewBinding(SelectDepartmentActivity target) {
        // Searching from the window's decor view requires the activity's content to be set
        // already; otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectDepartmentActivity_ViewBinding(final SelectDepartmentActivity target, View source) {
        this.target = target;

        View view;
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.listConnect = Utils.findRequiredViewAsType(source, R.id.list_connect, "field 'listConnect'", LYYPullToRefreshListView.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", AutoCompleteTextView.class);
        view = Utils.findRequiredView(source, 2131297626, "method 'onViewClicked'");
        // Kept in a field only so unbind can detach the listener again; no activity field receives
        // this view.
        view2131297626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDepartmentActivity target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.listConnect = null;
        target.code = null;

        view2131297626.setOnClickListener(null);
        view2131297626 = null;
    }
}
