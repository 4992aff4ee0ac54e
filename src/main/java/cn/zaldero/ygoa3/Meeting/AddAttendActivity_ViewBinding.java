/*
 * Binds the attendee screen's swipe list and refresh layout into an AddAttendActivity's fields,
 * and sends clicks on three other views to the activity's one onViewClicked method, which must
 * tell them apart by the view it receives. Binding happens in the constructor and is undone once
 * by unbind; a second unbind throws.
 */
package cn.zaldero.ygoa3.Meeting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddAttendActivity_ViewBinding implements Unbinder {
    private AddAttendActivity target;

    private View clickView;
    private View fabView;
    private View picSureView;

    @UiThread
    public AddAttendActivity_ViewBinding(AddAttendActivity activity) {
        // Searches from the window's decor view, so every id must be in the activity's content; a
        // missing one makes findRequiredView throw.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AddAttendActivity_ViewBinding(final AddAttendActivity target, View source) {
        this.target = target;

        target.listPerson = Utils.findRequiredViewAsType(source, R.id.list_person, "field 'listPerson'", SwipeMenuListView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        // Looked up by a numeric id instead of an R constant, and kept in a field only so unbind
        // can detach its listener.
        View view = clickView = Utils.findRequiredView(source, 2131297626, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = fabView = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = picSureView = Utils.findRequiredView(source, R.id.pic_sure, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddAttendActivity target = this.target;
        // Reading and nulling target first makes unbind one-shot: a repeat call fails here instead
        // of touching fields already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listPerson = null;
        target.refresh = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        clickView.setOnClickListener(null);
        clickView = null;
        fabView.setOnClickListener(null);
        fabView = null;
        picSureView.setOnClickListener(null);
        picSureView = null;
    }
}
