/*
 * Stand-in for the SmartRefreshLayout library, written for this project from the app's own
 * callers. A FrameLayout that wraps one list child (declared inside it in the layout XML) and
 * does pull-to-refresh / pull-to-load-more in a plain way:
 *  - a finger pulled DOWN at least PULL_THRESHOLD_DP while the child cannot scroll up
 *    (canScrollVertically(-1) false) and refresh is enabled calls OnRefreshListener.onRefresh;
 *  - a finger pulled UP at least PULL_THRESHOLD_DP while the child cannot scroll down
 *    (canScrollVertically(1) false) and load-more is enabled calls OnLoadMoreListener.onLoadMore.
 * Once a pull starts the child gets ACTION_CANCEL and the layout follows the finger (the child
 * is shifted by half the distance). While a refresh or load-more is running no new pull starts,
 * until finishRefresh / finishLoadMore end that state after their delay.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    /** Finger distance (dp) a pull must reach before it triggers on ACTION_UP. */
    public static final int PULL_THRESHOLD_DP = 60;

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;  // refresh
    private static final int PULL_UP = 2;    // load more

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float threshold;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;

    private float startY;
    private int pull = PULL_NONE;

    private final Runnable endRefresh = new Runnable() {
        @Override
        public void run() {
            refreshing = false;
        }
    };

    private final Runnable endLoadMore = new Runnable() {
        @Override
        public void run() {
            loading = false;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayMs) {
        handler.removeCallbacks(endRefresh);
        handler.postDelayed(endRefresh, Math.max(0, delayMs));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayMs) {
        handler.removeCallbacks(endLoadMore);
        handler.postDelayed(endLoadMore, Math.max(0, delayMs));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** True from a triggered refresh until its finishRefresh delay has passed. */
    public boolean isRefreshing() {
        return refreshing;
    }

    /** True from a triggered load-more until its finishLoadMore delay has passed. */
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                startY = y;
                pull = PULL_NONE;
                boolean handled = super.dispatchTouchEvent(ev);
                // keep receiving the gesture even over an empty list that ignores touches
                return handled || enableRefresh || enableLoadMore;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pull == PULL_NONE && !refreshing && !loading) {
                    float dy = y - startY;
                    View content = getContent();
                    if (dy > touchSlop) {
                        if (enableRefresh && !canScroll(content, -1)) {
                            pull = PULL_DOWN;
                        } else {
                            startY = y;   // the list is scrolling: measure a pull from its edge
                        }
                    } else if (dy < -touchSlop) {
                        if (enableLoadMore && !canScroll(content, 1)) {
                            pull = PULL_UP;
                        } else {
                            startY = y;
                        }
                    }
                    if (pull != PULL_NONE) {
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (pull != PULL_NONE) {
                    follow(y - startY);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (pull == PULL_NONE) {
                    return super.dispatchTouchEvent(ev);
                }
                float dy = y - startY;
                int which = pull;
                pull = PULL_NONE;
                follow(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (which == PULL_DOWN && dy >= threshold) {
                        startRefresh();
                    } else if (which == PULL_UP && -dy >= threshold) {
                        startLoadMore();
                    }
                }
                return true;
            }
            default:
                return pull != PULL_NONE || super.dispatchTouchEvent(ev);
        }
    }

    private void startRefresh() {
        if (refreshListener != null && enableRefresh && !refreshing && !loading) {
            refreshing = true;
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (loadMoreListener != null && enableLoadMore && !refreshing && !loading) {
            loading = true;
            loadMoreListener.onLoadMore(this);
        }
    }

    /** Shifts the list by half the finger distance (capped), back to 0 when the pull ends. */
    private void follow(float dy) {
        View content = getContent();
        if (content == null) {
            return;
        }
        float shift = dy / 2;
        if (pull == PULL_DOWN) {
            shift = Math.max(0, Math.min(shift, threshold));
        } else if (pull == PULL_UP) {
            shift = Math.min(0, Math.max(shift, -threshold));
        } else {
            shift = 0;
        }
        content.setTranslationY(shift);
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private static boolean canScroll(View content, int direction) {
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pull = PULL_NONE;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
    }
}
