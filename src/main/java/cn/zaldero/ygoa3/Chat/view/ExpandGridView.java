/*
 * Grid view that measures itself tall enough to show every row instead of scrolling inside its own
 * bounds.
 */
package cn.zaldero.ygoa3.Chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ExpandGridView extends GridView {

    public ExpandGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandGridView(Context context) {
        super(context);
    }

    //这里处理 把原来的高度扩大，使其可以完全显示
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Measure specs keep the mode in the top two bits, so shifting right by two keeps this
        // very large size inside the size bits.
        int expendSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expendSpec);
    }
}
