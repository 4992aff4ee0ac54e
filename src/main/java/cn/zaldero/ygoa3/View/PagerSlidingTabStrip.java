/*
 * Builds one equal-width text tab per page of a ViewPager's adapter, switches pages when a tab is
 * tapped and underlines the tab of the current page. setViewPager must be called before
 * notifyDataSetChanged: it stores the pager, listens for page changes and builds the tabs.
 * notifyDataSetChanged can be called again later to rebuild the tabs after the adapter changes.
 * Both page changes and rebuilds go through select, which records the current index, recolors the
 * tabs and asks for a redraw. onDraw then paints the underline under the child at that index.
 */
package cn.zaldero.ygoa3.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 页面标签栏：按 ViewPager 适配器的标题平分显示标签，点标签翻到对应页，当前页的标签加下划线
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#4ab1ff");
    private static final int NORMAL = Color.parseColor("#666666");
    private final Paint indicator = new Paint();
    private ViewPager pager;
    private int current;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A LinearLayout, as a ViewGroup, skips onDraw by default; without this the underline
        // would never be painted.
        setWillNotDraw(false);
        indicator.setColor(SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 按适配器重建标签
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            // Width 0 with weight 1 gives every tab an equal share of the strip, e.g. four tabs on
            // a 400px strip get 100px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Re-applies the pager's current page so colors and underline match the freshly built
        // tabs.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? SELECTED : NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips the underline when current points past the tabs, e.g. before any tabs exist or
        // after a rebuild with fewer pages.
        if (current < getChildCount()) {
            TextView tab = (TextView) getChildAt(current);
            // 3dp in pixels; at density 2 the underline is 6px tall along the bottom edge.
            float height = 3 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), indicator);
        }
    }
}
