/*
 * Wires an AddCycleActivity to its views: a picture RecyclerView, an EditText, a CheckBox and a
 * TextView are stored on the activity's fields. Three views share one click handler,
 * onViewClicked(View), which receives the clicked view so it can branch on it. The constructor
 * does all lookups and listener setup, and unbind clears the same fields and listeners and may run
 * only once.
 */
package cn.zaldero.ygoa3.Cycle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

public class AddCycleActivity_ViewBinding implements Unbinder {
    private AddCycleActivity target;
    private View view2131298300;
    private View view2131297626;
    private View view2131297166;

    @UiThread
    public AddCycleActivity_ViewBinding(AddCycleActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be attached
        // to the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCycleActivity_ViewBinding(final AddCycleActivity target, View source) {
        this.target = target;

        View view;
        target.listPic = Utils.findRequiredViewAsType(source, R.id.list_pic, "field 'listPic'", RecyclerView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
        target.noName = Utils.findRequiredViewAsType(source, R.id.no_name, "field 'noName'", CheckBox.class);
        // Looked up once and used twice: cast to TextView for the typeText field, and given a
        // click listener. The description names both uses, so a failed lookup reports each of
        // them.
        view = Utils.findRequiredView(source, R.id.type_text, "field 'typeText' and method 'onViewClicked'");
        target.typeText = Utils.castView(view, R.id.type_text, "field 'typeText'", TextView.class);
        view2131298300 = view;
        // Clicks are debounced: one that arrives before the listener's posted reset runs on the
        // main thread is ignored, which guards against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131297626, "method 'onViewClicked'");
        view2131297626 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_add, "method 'onViewClicked'");
        view2131297166 = view;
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
        AddCycleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listPic = null;
        target.content = null;
        target.noName = null;
        target.typeText = null;

        // Each stored view drops its listener so it no longer holds the anonymous class that
        // references the activity.
        view2131298300.setOnClickListener(null);
        view2131298300 = null;
        view2131297626.setOnClickListener(null);
        view2131297626 = null;
        view2131297166.setOnClickListener(null);
        view2131297166 = null;
    }
}
