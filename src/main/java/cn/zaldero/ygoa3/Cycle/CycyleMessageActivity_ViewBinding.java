/*
 * Binds a CycyleMessageActivity to three clickable TextViews, three views kept as plain View, and
 * a ViewPager. Clicks on those TextViews and on one more view go to onViewClicked(View), and each
 * click carries the tapped view so the activity can tell the four sources apart. The constructor
 * sets fields and listeners in one pass, and unbind clears them in matching groups and throws if
 * repeated.
 */
package cn.zaldero.ygoa3.Cycle;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class CycyleMessageActivity_ViewBinding implements Unbinder {
    private CycyleMessageActivity target;
    private View view2131297179;
    private View view2131297250;
    private View view2131297231;
    private View view2131297626;

    @UiThread
    public CycyleMessageActivity_ViewBinding(CycyleMessageActivity target) {
        // Needs the activity's layout in the window already, since the lookups search from the
        // decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CycyleMessageActivity_ViewBinding(final CycyleMessageActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the layoutComment field and the listener; castView then requires
        // the view to be a TextView, throwing otherwise.
        view = Utils.findRequiredView(source, R.id.layout_comment, "field 'layoutComment' and method 'onViewClicked'");
        target.layoutComment = Utils.castView(view, R.id.layout_comment, "field 'layoutComment'", TextView.class);
        view2131297179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_zan, "field 'layoutZan' and method 'onViewClicked'");
        target.layoutZan = Utils.castView(view, R.id.layout_zan, "field 'layoutZan'", TextView.class);
        view2131297250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_replay, "field 'layoutReplay' and method 'onViewClicked'");
        target.layoutReplay = Utils.castView(view, R.id.layout_replay, "field 'layoutReplay'", TextView.class);
        view2131297231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three are bound without a type check, so any View at these ids is accepted.
        target.lineComment = Utils.findRequiredView(source, R.id.line_comment, "field 'lineComment'");
        target.lineZan = Utils.findRequiredView(source, R.id.line_zan, "field 'lineZan'");
        target.lineReplay = Utils.findRequiredView(source, R.id.line_replay, "field 'lineReplay'");
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        // Has a listener but no activity field; the reference is kept only for unbind.
        view = Utils.findRequiredView(source, 2131297626, "method 'onViewClicked'");
        view2131297626 = view;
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
        CycyleMessageActivity target = this.target;
        // Fails on a second call, since target is cleared right after the check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutComment = null;
        target.layoutZan = null;
        target.layoutReplay = null;
        target.lineComment = null;
        target.lineZan = null;
        target.lineReplay = null;
        target.pager = null;

        // Each listener is removed before its reference is dropped; clearing the reference first
        // would leave no way to reach the view.
        view2131297179.setOnClickListener(null);
        view2131297179 = null;
        view2131297250.setOnClickListener(null);
        view2131297250 = null;
        view2131297231.setOnClickListener(null);
        view2131297231 = null;
        view2131297626.setOnClickListener(null);
        view2131297626 = null;
    }
}
