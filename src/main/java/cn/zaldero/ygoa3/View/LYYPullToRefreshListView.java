/*
 * Subclass of the pull-to-refresh library's list view that adds only constructors. The
 * two-argument one lets it be inflated from layout XML.
 */
package cn.zaldero.ygoa3.View;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新、上拉加载的列表；第一行是刷新头，条目位置比数据下标大 1
 */
public class LYYPullToRefreshListView extends PullToRefreshListView {

    public LYYPullToRefreshListView(Context context) {
        super(context);
    }

    public LYYPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
