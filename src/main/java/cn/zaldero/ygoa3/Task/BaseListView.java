/*
 * A ListView whose onMeasure swaps the parent's height limit for a large AT_MOST bound, so it
 * reports the full height of all its rows rather than the space its parent offers.
 */
package cn.zaldero.ygoa3.Task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class BaseListView extends ListView {
    public BaseListView(Context context) {
        super(context);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 高度取最大值，让列表完整展开所有条目
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
