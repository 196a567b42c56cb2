/*
 * Stand-in for the SmartRefreshLayout library, written for this project: called by
 * SmartRefreshLayout when the user pulls the end of the list up past the threshold.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
