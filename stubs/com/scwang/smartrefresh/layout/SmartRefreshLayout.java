// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): only what this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 包住一个内容子 View：内容在顶部时下拉触发 onRefresh，在底部时上拉触发 onLoadMore。
 * 头部/底部浮在内容上方（顶部/底部），finish* 结束状态。
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int NONE = 0, REFRESHING = 1, LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final float triggerDistance;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean disableContentWhenLoading;
    private boolean noMoreData;
    private int state = NONE;
    private float downY;
    private int dragging;//1 下拉，-1 上拉

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshHeader(ClassicsHeader header) {
        removeView(this.header);
        this.header = header;
        addOverlay(header, Gravity.TOP);
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        removeView(this.footer);
        this.footer = footer;
        addOverlay(footer, Gravity.BOTTOM);
    }

    private void addOverlay(View v, int gravity) {
        v.setVisibility(GONE);
        v.setBackgroundColor(0xFFF5F5F5);
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        this.enableLoadMoreWhenContentNotFull = enable;
    }

    /** 刷新/加载时内容不接收触摸 */
    public void setDisableContentWhenLoading(boolean disable) {
        // This one flag blocks content touches while refreshing as well as while loading; the
        // library splits the two, with setDisableContentWhenRefresh for refreshing.
        this.disableContentWhenLoading = disable;
    }

    /** 越界回弹、越界拖动、惯性自动加载只是视觉/手势细节，这里不做 */
    public void setEnableOverScrollBounce(boolean enable) {
    }

    public void setEnableOverScrollDrag(boolean enable) {
    }

    /**
     * Ignored, so a load starts only from a pull past the trigger distance or from autoLoadMore();
     * the library, where auto load is on by default, also loads when the content scrolls to its
     * end.
     */
    public void setEnableAutoLoadMore(boolean enable) {
    }

    @Override
    public boolean autoRefresh() {
        if (state != NONE || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != NONE || noMoreData) {
            return false;
        }
        startLoadMore();
        return true;
    }

    private void startRefresh() {
        state = REFRESHING;
        noMoreData = false;
        setState(header, 2);
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        handler.post(() -> {
            if (state == REFRESHING && refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        });
    }

    private void startLoadMore() {
        state = LOADING;
        setState(footer, 2);
        handler.post(() -> {
            if (state == LOADING && loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        });
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = NONE;
            setState(header, 3);
            hideLater(header);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        // success is ignored, so a failed load shows the same finished state as a successful one;
        // the library's footer shows its failed text instead.
        if (state == LOADING) {
            state = NONE;
            setState(footer, noMoreData ? 4 : 3);
            hideLater(footer);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        return finishLoadMore(true);
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoading() {
        return state == LOADING;
    }

    private void setState(View v, int s) {
        if (v == null) {
            return;
        }
        v.setVisibility(VISIBLE);
        if (v == header) {
            header.onState(s);
        } else {
            footer.onState(s);
        }
    }

    private void hideLater(View v) {
        if (v != null) {
            handler.postDelayed(() -> {
                if (state == NONE && dragging == 0) {
                    v.setVisibility(GONE);
                }
            }, 300);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != NONE) {
            return disableContentWhenLoading;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = dragDirection(ev.getY() - downY);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != NONE) {
            return disableContentWhenLoading;
        }
        View content = content();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    dragging = dragDirection(dy);
                }
                if (dragging != 0) {
                    float offset = dragging > 0 ? Math.max(dy, 0) : Math.min(dy, 0);
                    // Only the content moves, by half the drag, while the header and footer stay
                    // pinned as overlays; in the library the header or footer moves in together
                    // with the content.
                    content.setTranslationY(offset / 2);
                    boolean over = Math.abs(offset) / 2 >= triggerDistance;
                    if (dragging > 0) {
                        setState(header, over ? 1 : 0);
                    } else {
                        setState(footer, noMoreData ? 4 : over ? 1 : 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(dy) / 2 >= triggerDistance;
                int d = dragging;
                dragging = 0;
                if (content != null) {
                    content.setTranslationY(0);
                }
                if (d > 0 && release) {
                    startRefresh();
                } else if (d < 0 && release && !noMoreData) {
                    startLoadMore();
                } else {
                    hideLater(d > 0 ? header : d < 0 ? footer : null);
                }
                break;
        }
        return true;
    }

    /** 按手指位移和内容能否继续滚动判断是下拉(1)、上拉(-1)还是交给内容(0) */
    private int dragDirection(float dy) {
        View content = content();
        if (content == null) {
            return 0;
        }
        View target = scrollTarget(content);
        if (target == null) {
            target = content;
        }
        if (dy > touchSlop && enableRefresh && !target.canScrollVertically(-1)) {
            return 1;
        }
        boolean full = target.canScrollVertically(-1) || target.canScrollVertically(1);
        if (dy < -touchSlop && (enableLoadMoreWhenContentNotFull || full) && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) {
                return v;
            }
        }
        return null;
    }

    private static View scrollTarget(View v) {
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View t = scrollTarget(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
