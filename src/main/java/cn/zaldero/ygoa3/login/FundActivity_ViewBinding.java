/*
 * Attaches FundActivity's views and click handling to a view tree, and detaches them again in
 * unbind. The constructor looks up six required views by id and casts each to its field type. It
 * then sends clicks on close and add to the activity's single onViewClicked through debouncing
 * listeners. unbind reverses this by clearing the fields and both listeners. The one-argument
 * constructor binds against the window decor view, so the activity's layout must already be set.
 */
package cn.zaldero.ygoa3.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.View.LYYPullToRefreshListView;

public class FundActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as released, so a second unbind throws.
     */
    private FundActivity target;
    /**
     * Holds the close view only so unbind can remove its listener; view7f09011d does the same for
     * the add view.
     */
    private View view7f0902ca;
    private View view7f09011d;

    @UiThread
    public FundActivity_ViewBinding(FundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FundActivity_ViewBinding(final FundActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing
        // from source or the view has another type.
        target.listFund = Utils.findRequiredViewAsType(source, R.id.list_fund, "field 'listFund'", LYYPullToRefreshListView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
        target.yeadMoney = Utils.findRequiredViewAsType(source, R.id.yeadMoney, "field 'yeadMoney'", TextView.class);
        target.historyMoney = Utils.findRequiredViewAsType(source, R.id.historyMoney, "field 'historyMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        view7f0902ca = view;
        // Debouncing drops clicks until the main thread re-enables clicking, so a fast double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
        view7f09011d = view;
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
        FundActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before touching the fields makes any repeated call fail at the check
        // above.
        this.target = null;

        target.listFund = null;
        target.amount = null;
        target.startDate = null;
        target.endDate = null;
        target.yeadMoney = null;
        target.historyMoney = null;

        view7f0902ca.setOnClickListener(null);
        view7f0902ca = null;
        view7f09011d.setOnClickListener(null);
        view7f09011d = null;
    }
}
