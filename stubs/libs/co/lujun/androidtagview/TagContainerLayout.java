/*
 * Replacement for AndroidTagView's TagContainerLayout (not served): shows a list of short texts as
 * rounded tags, laid out left to right and wrapping onto new rows; each tag may get its own colours
 * (background, border, text).
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagContainerLayout extends ViewGroup {
    private final List<String> tags = new ArrayList<>();

    public TagContainerLayout(Context context) {
        super(context);
    }

    /**
     * XML attributes are passed only to ViewGroup, and none of the library's container or tag
     * attributes (intervals, tag colours, text size) are read, unlike the real TagContainerLayout.
     * Spacing, size and default colours are fixed here.
     */
    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<String> tags) {
        setTags(tags, null);
    }

    /** The tags with one {background, border, text} colour array each (a default look when null). */
    public void setTags(List<String> tags, List<int[]> colors) {
        if (colors != null && colors.size() != tags.size()) {
            throw new RuntimeException("Illegal argument: tags and colors must have the same size");
        }
        removeAllViews();
        this.tags.clear();
        this.tags.addAll(tags);
        for (int i = 0; i < tags.size(); i++) {
            int[] c = colors == null ? new int[]{Color.parseColor("#EEEEEE"), Color.parseColor("#CCCCCC"), Color.parseColor("#333333")} : colors.get(i);
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setTextSize(12);
            tag.setTextColor(c[2]);
            tag.setPadding(dp(8), dp(3), dp(8), dp(3));
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(c[0]);
            shape.setStroke(dp(1), c[1]);
            shape.setCornerRadius(dp(12));
            tag.setBackground(shape);
            addView(tag);
        }
    }

    public List<String> getTags() {
        return new ArrayList<>(tags);
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int gap = dp(6);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int gap = dp(6);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
