/*
 * Replacement for the SegmentControlView library (cn.carbs.android:SegmentControlView, not served):
 * only the members the app calls. A row of segments with one selected; a tap selects a segment,
 * tells the listener, and turns the ViewPager it is tied to; turning the pager selects the segment.
 */
package cn.carbs.android.segmentcontrolview.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

public class SegmentControlView extends LinearLayout {
    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }

    private static final int COLOR = Color.parseColor("#4ab1ff");
    private int selected;
    private OnSegmentChangedListener listener;
    private ViewPager pager;

    public SegmentControlView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes reach only LinearLayout, and none of the library's own attributes (texts,
     * colours, frame, corners) are read, unlike the real SegmentControlView. The look is fixed
     * here, and segments exist only after setTexts.
     */
    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, COLOR);
        frame.setCornerRadius(8);
        setBackground(frame);
    }

    public void setTexts(String[] texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(getContext());
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            segment.setPadding(24, 12, 24, 12);
            segment.setOnClickListener(v -> setSelectedIndex(index, true));
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        paint();
    }

    public int getSelectedIndex() {
        return selected;
    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, false);
    }

    private void setSelectedIndex(int index, boolean fromUser) {
        boolean changed = index != selected;
        selected = index;
        paint();
        if (pager != null && pager.getCurrentItem() != index) pager.setCurrentItem(index);
        if (changed && fromUser && listener != null) listener.onSegmentChanged(index);
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selected) {
                    selected = position;
                    paint();
                }
            }
        });
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView segment = (TextView) getChildAt(i);
            segment.setBackgroundColor(i == selected ? COLOR : Color.TRANSPARENT);
            segment.setTextColor(i == selected ? Color.WHITE : COLOR);
        }
    }
}
