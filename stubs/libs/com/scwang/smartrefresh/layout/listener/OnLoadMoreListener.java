/*
 * Replacement for SmartRefreshLayout's OnLoadMoreListener (the library, in this package, is not served
 * by any registry here).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
