/*
 * ListView with a fixed header row for pull-to-refresh text and a footer text row for paging, both
 * added when the adapter is first set. Touch handling measures the raw vertical distance from the
 * down event. When the list is at its top with refresh enabled, that distance updates the header
 * text, and releasing beyond a fifth of the list height sets refreshing and calls onRefresh.
 * Footer clicks, and with auto-load the scroll callback reaching the end, go through
 * startLoadMore. Its footerState check allows only one load until stopLoadMore, and none after
 * setFull.
 */
package com.netease.evvilix.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头和"加载更多"底栏的列表. 刷新头总在第 0 行, 不拉时没有高度.
 * 上拉加载打开时, 底栏显示"点击加载更多", 点击或(自动加载打开时)滚到底部就通知 loadMore,
 * 底栏变为"正在加载...", 调用方用 stopLoadMore 恢复, 用 setFull 显示没有更多数据.
 * 下拉刷新打开时, 列表在顶部继续下拉, 头部显示"下拉刷新", 拉够后为"释放刷新",
 * 松手变为"正在刷新"并通知 onRefresh, 调用方用 stopRefresh 收起.
 */
public class XListView2 extends ListView implements AbsListView.OnScrollListener {

    public interface LoadListener {
        void onRefresh();

        void loadMore();
    }

    protected static final int FOOTER_NORMAL = 0;
    protected static final int FOOTER_LOADING = 1;
    protected static final int FOOTER_FULL = 2;

    private LoadListener loadListener;
    private TextView footerView;
    /**
     * Set once the header and footer are added, so later setAdapter calls do not add them again.
     */
    private boolean footerAdded;
    private LinearLayout headerView;
    private TextView headerText;
    private boolean refreshing;
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable;
    private boolean autoLoadEnable;
    private int footerState = FOOTER_NORMAL;
    private String fullText = "";
    /**
     * Raw Y of the current gesture's down event, or -1 between gestures; canPullRefresh requires
     * it to be set.
     */
    private float downY = -1;

    public XListView2(Context context) {
        this(context, null);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        headerText.setPadding(padding, padding, padding, padding);
        headerText.setVisibility(GONE);
        // The header row itself stays; it has no height while its text is hidden.
        headerView = new LinearLayout(context);
        headerView.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The list registers itself as its scroll listener so onScroll can trigger auto-load;
        // ListView keeps a single listener, so setting another one replaces this.
        super.setOnScrollListener(this);
        updateFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Header and footer go in before the adapter so that ListView wraps the adapter with them.
        if (!footerAdded) {
            footerAdded = true;
            addHeaderView(headerView, null, false);
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(LoadListener listener) {
        this.loadListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            // Enabling loading resets a loading or finished footer to the tappable state.
            footerState = FOOTER_NORMAL;
        }
        updateFooter();
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Disabling refresh also hides any header text left from a running refresh.
            stopRefresh();
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }

    public void stopLoadMore() {
        if (footerState == FOOTER_LOADING) {
            footerState = FOOTER_NORMAL;
            updateFooter();
        }
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    /** No more data: the footer shows the given text and loading stops. */
    public void setFull(String text) {
        fullText = text;
        footerState = FOOTER_FULL;
        updateFooter();
    }

    protected int getFooterState() {
        return footerState;
    }

    protected void setFooterState(int state) {
        footerState = state;
        updateFooter();
    }

    /** Asks the listener for the next page, unless loading is off, running or finished. */
    protected void startLoadMore() {
        // Runs only from FOOTER_NORMAL; while loading or after setFull it does nothing, so
        // repeated clicks or scroll callbacks at the bottom cannot start a second load.
        if (!pullLoadEnable || footerState != FOOTER_NORMAL) {
            return;
        }
        footerState = FOOTER_LOADING;
        updateFooter();
        notifyLoadMore();
    }

    protected void notifyLoadMore() {
        if (loadListener != null) {
            loadListener.loadMore();
        }
    }

    protected void notifyRefresh() {
        if (loadListener != null) {
            loadListener.onRefresh();
        }
    }

    private void updateFooter() {
        // The footer stays visible when full even with loading disabled, so the no-more-data text
        // still shows.
        footerView.setVisibility(pullLoadEnable || footerState == FOOTER_FULL ? VISIBLE : GONE);
        switch (footerState) {
            case FOOTER_LOADING:
                footerView.setText("正在加载...");
                break;
            case FOOTER_FULL:
                footerView.setText(fullText);
                break;
            default:
                footerView.setText("点击加载更多");
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPullRefresh()) {
                    float pulled = ev.getRawY() - downY;
                    // The threshold is a fifth of the list height: on an 800px list, a 150px pull
                    // shows 下拉刷新 and a 200px pull shows 释放刷新.
                    headerText.setText(pulled > getHeight() / 5f ? "释放刷新" : "下拉刷新");
                    headerText.setVisibility(pulled > 0 ? VISIBLE : GONE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The same one-fifth threshold decides the release; a short release hides the
                // header unless a refresh is already running.
                if (canPullRefresh() && ev.getRawY() - downY > getHeight() / 5f) {
                    refreshing = true;
                    headerText.setText("正在刷新");
                    headerText.setVisibility(VISIBLE);
                    notifyRefresh();
                } else if (!refreshing) {
                    headerText.setVisibility(GONE);
                }
                downY = -1;
                break;
        }
        // Events always go on to ListView, so normal scrolling and item clicks continue alongside
        // the pull handling.
        return super.onTouchEvent(ev);
    }

    private boolean canPullRefresh() {
        // At the top means the first row is visible and its top is at or below the top padding, or
        // the list is empty.
        return pullRefreshEnable && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Reaching the footer (the last row) loads the next page by itself when auto-load is on.
        if (autoLoadEnable && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // totalItemCount counts header and footer rows, so the first check needs at least one
            // data row; e.g. 2 + 10 items with first visible 4 and 8 visible gives 12 >= 12.
            startLoadMore();
        }
    }
}
