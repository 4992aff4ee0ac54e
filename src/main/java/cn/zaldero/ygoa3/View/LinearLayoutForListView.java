/*
 * Vertical LinearLayout that shows every row of a BaseAdapter as a direct child. setAdapter
 * registers a data-set observer whose onChanged calls bindLinearLayout. That method clears all
 * children, asks the adapter for each view without a recycled one, and attaches a click listener
 * that reports the row's item and position.
 */
package cn.zaldero.ygoa3.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 用 LinearLayout 代替 ListView（可放在 ScrollView 里）：按适配器逐条添加子项，数据变化时重建
 */
public class LinearLayoutForListView extends LinearLayout {
    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindLinearLayout();
        }
    };

    public interface OnItemClickListener {
        void onItemClicked(View v, Object obj, int position);
    }

    public LinearLayoutForListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            // Removing the observer from the old adapter stops that adapter's changes from
            // rebuilding this layout after the switch.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        bindLinearLayout();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        bindLinearLayout();
    }

    //按适配器重新添加子项
    public void bindLinearLayout() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convertView is passed, so every rebuild creates all rows again. All rows are laid
            // out at once, with no scrolling or view reuse.
            final View v = adapter.getView(i, null, this);
            // This replaces any click listener the adapter set on the row view itself.
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The item is taken from the adapter at click time, not when the row was
                        // built.
                        onItemClickListener.onItemClicked(v, adapter.getItem(position), position);
                    }
                }
            });
            addView(v);
        }
    }
}
