/*
 * A grid layout manager that reports it cannot scroll vertically, so the enclosing scrolling
 * container handles vertical drags instead of the list.
 */
package cn.zaldero.ygoa3.main.work.gas;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 放在滚动页面里的网格：列表按内容全部展开，自己不滚动，由外层页面滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
