/*
 * Attaches FundCardActivity's views and taps to a view tree and detaches them in unbind. The
 * constructor assigns four view fields and puts a debouncing listener on twelve views. Each
 * listener forwards to the activity's single onViewClicked, which tells the views apart by id.
 * Every view that gets a listener is also kept in its own field, only so unbind can remove that
 * listener later. The one-argument constructor binds against the window decor view, so the
 * activity's layout must already be set.
 */
package cn.zaldero.ygoa3.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class FundCardActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the binding is released, and a
     * second unbind then throws.
     */
    private FundCardActivity target;
    /**
     * Each of the twelve fields below holds one view that received a listener and is read only by
     * unbind.
     */
    private View view7f0902ca;
    private View view7f09005d;
    private View view7f090060;
    private View view7f0902fe;
    private View view7f0901a0;
    private View view7f0900be;
    private View view7f09018c;
    private View view7f090059;
    private View view7f0902d8;
    private View view7f0900bf;
    private View view7f090186;
    private View view7f0902f1;

    @UiThread
    public FundCardActivity_ViewBinding(FundCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FundCardActivity_ViewBinding(final FundCardActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
        // is missing from source or the view has another type. A layout change therefore fails at
        // bind time rather than as a later null.
        target.wallet_text = Utils.findRequiredViewAsType(source, R.id.wallet_text, "field 'wallet_text'", TextView.class);
        target.staff_text = Utils.findRequiredViewAsType(source, R.id.staff_text, "field 'staff_text'", TextView.class);
        // loss_button is both a field and a click target. It is looked up once as a plain View and
        // cast for the field, and that same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.loss_button, "field 'loss_button' and method 'onViewClicked'");
        target.loss_button = Utils.castView(view, R.id.loss_button, "field 'loss_button'", QMUIRoundButton.class);
        view7f0902f1 = view;
        // Debouncing drops clicks until the main thread re-enables clicking, so a fast double tap
        // on loss_button opens a single confirmation dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // oilCard is only a field: the oil request drives its visibility, while clicks go through
        // oil_button and oil_layout.
        target.oilCard = Utils.findRequiredViewAsType(source, R.id.oil_card, "field 'oilCard'", CardView.class);
        view = Utils.findRequiredView(source, R.id.oil_button, "method 'onViewClicked'");
        view7f090186 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.oil_layout, "method 'onViewClicked'");
        view7f090060 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Every remaining listener forwards to the same onViewClicked. A view added to that
        // method's OnClick list needs its own lookup, field and unbind step here.
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        view7f0902ca = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wallet_button, "method 'onViewClicked'");
        view7f0900bf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bank_button, "method 'onViewClicked'");
        view7f090059 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_view_button, "method 'onViewClicked'");
        view7f09018c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.staff_button, "method 'onViewClicked'");
        view7f0902d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.salay_layout, "method 'onViewClicked'");
        view7f0902fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bank_layout, "method 'onViewClicked'");
        view7f09005d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.empty_layout, "method 'onViewClicked'");
        view7f0900be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.staff_layout, "method 'onViewClicked'");
        view7f0901a0 = view;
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
        FundCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns any repeated unbind into the exception above, before any
        // released view is touched.
        this.target = null;

        // Nulling the fields drops the activity's references to the views of the released tree.
        target.wallet_text = null;
        target.staff_text = null;
        target.loss_button = null;
        target.oilCard = null;

        // Each listener is removed before its field is cleared, because the view would otherwise
        // keep a listener that refers to the activity.
        view7f0902f1.setOnClickListener(null);
        view7f0902f1 = null;
        view7f090186.setOnClickListener(null);
        view7f090186 = null;
        view7f090060.setOnClickListener(null);
        view7f090060 = null;
        view7f0902ca.setOnClickListener(null);
        view7f0902ca = null;
        view7f0900bf.setOnClickListener(null);
        view7f0900bf = null;
        view7f090059.setOnClickListener(null);
        view7f090059 = null;
        view7f09018c.setOnClickListener(null);
        view7f09018c = null;
        view7f0902d8.setOnClickListener(null);
        view7f0902d8 = null;
        view7f0902fe.setOnClickListener(null);
        view7f0902fe = null;
        view7f09005d.setOnClickListener(null);
        view7f09005d = null;
        view7f0900be.setOnClickListener(null);
        view7f0900be = null;
        view7f0901a0.setOnClickListener(null);
        view7f0901a0 = null;
    }
}
