/*
 * Stand-in for the SmartRefreshLayout library, written for this project from the app's own
 * callers (HomePageFragment, MyNeiAcitivity). The view that pulls to refresh / load more:
 * callers register listeners, switch the two gestures on or off, and close a running refresh
 * or load-more after a delay. Implemented by the view SmartRefreshLayout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Ends the running refresh delayMs milliseconds from now. */
    RefreshLayout finishRefresh(int delayMs);

    /** Ends the running load-more delayMs milliseconds from now. */
    RefreshLayout finishLoadMore(int delayMs);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
