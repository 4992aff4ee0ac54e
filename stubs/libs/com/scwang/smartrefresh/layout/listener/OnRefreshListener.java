/*
 * Replacement for SmartRefreshLayout's OnRefreshListener (the library, in this package, is not served
 * by any registry here).
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
