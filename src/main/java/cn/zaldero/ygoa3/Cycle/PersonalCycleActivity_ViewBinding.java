/*
 * Connects a PersonalCycleActivity to its layout by filling the title, listNews and message
 * fields. Clicks on the message and click views are routed to the activity's onViewClicked. Both
 * click views are kept in fields so unbind can detach their listeners after clearing the
 * activity's fields, and a second unbind throws.
 */
package cn.zaldero.ygoa3.Cycle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class PersonalCycleActivity_ViewBinding implements Unbinder {
    private PersonalCycleActivity target;

    private View clickView;
    private View messageClickView;

    @UiThread
    public PersonalCycleActivity_ViewBinding(PersonalCycleActivity target) {
        // The one-argument form looks views up under the activity window's decor view, so the
        // activity's content view must already be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCycleActivity_ViewBinding(final PersonalCycleActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.listNews = Utils.findRequiredViewAsType(source, R.id.list_news, "field 'listNews'", LYYPullToRefreshListView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.message, "field 'message' and method 'onViewClicked'");
        target.message = Utils.castView(view, R.id.message, "field 'message'", TextView.class);
        // The same view serves as both field and click source; it is kept here because unbind
        // nulls target.message before detaching the listener.
        messageClickView = view;
        // Both handlers call the same onViewClicked, which can tell the two views apart only by
        // the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        clickView = Utils.findRequiredView(source, R.id.click, "method 'onViewClicked'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalCycleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.listNews = null;
        target.message = null;

        // The anonymous listeners hold the activity, so removing them means the views no longer
        // reference it after unbind.
        messageClickView.setOnClickListener(null);
        messageClickView = null;
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
