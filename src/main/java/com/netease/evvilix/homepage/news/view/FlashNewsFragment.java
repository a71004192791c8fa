/*
 * Shows a lazily loaded flash news list driven by FlashNewsPresenter, with a floating date label
 * over the list. Once the fragment has its view and is visible, lazyLoad finds the views, attaches
 * listeners and asks the presenter to refresh, one time only. The presenter then calls back
 * through the view contract (clearList, updateList, setRefreshing, hideLoading, showLoading) to
 * redraw rows and switch between the list, empty, error and loading layouts. The flags
 * refreshRequested and loadingMore block duplicate requests until clearList or updateList resets
 * them. On every scroll the label takes the first visible item's date, and it is pushed up when
 * the next item's date header reaches it.
 */
package com.netease.evvilix.homepage.news.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.AppLazyLoadBaseFragment;
import com.netease.evvilix.homepage.news.contract.FlashNewsContract;
import com.netease.evvilix.homepage.news.presenter.FlashNewsPresenter;
import com.netease.evvilix.homepage.news.view.adapter.FlashNewsAdapter;
import com.netease.evvilix.view.NestedRefreshLayout;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

/**
 * 快讯碎片
 */
@RequiresPresenter(FlashNewsPresenter.class)
public class FlashNewsFragment extends AppLazyLoadBaseFragment<FlashNewsPresenter>
        implements View.OnClickListener, FlashNewsContract.FlashNewsView, NestedRefreshLayout.RefreshListener {

    private View rootView;
    private ViewGroup networkErrorLayout;
    private ViewGroup loadingLayout;
    private ViewGroup emptyLayout;
    private FlashNewsRecyclerView recyclerView;
    private FlashNewsAdapter adapter;
    private FlashNewsContentLayout refreshLayout;
    private TextView floatingDateView;
    private FrameLayout.LayoutParams floatingDateParams;
    /**
     * Screen Y of the label's top edge, measured in the first clearList call; 0 means it has not
     * been measured yet.
     */
    private int floatingDateTop;
    private int floatingDateBottom;
    /**
     * The label's top margin from the layout, read before clearList lowers it by one, so the first
     * setFloatingDate call sees a difference, restores it and requests layout.
     */
    private int originalTopMargin;

    // 页面是否准备好了数据
    private boolean dataInitialized;
    /**
     * Set by loadMore and cleared in updateList, so only one load-more request is pending at a
     * time.
     */
    private boolean loadingMore;
    /**
     * Set by requestRefresh and cleared only in clearList; any refresh asked for in between is
     * dropped.
     */
    private boolean refreshRequested;

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated once and kept, so later calls reuse the same tree and do not run
        // lazyLoad again from here.
        if (rootView == null) {
            rootView = inflater.inflate(
                R.layout.fragment_flash_news,
                container,
                false
            );
            // This must be set before lazyLoad, because lazyLoad does nothing while isPrepared is
            // false.
            isPrepared = true;
            // 满足条件时进行懒加载初始化
            lazyLoad();
        }

        // 复用rootView前先从旧的父布局中移除
        ViewGroup parent = (ViewGroup)rootView.getParent();
        // A view cannot be added while it still has a parent, so the kept view is detached before
        // it is returned for reuse.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return Monitor.onFragmentViewCreated(rootView, this, "com.netease.evvilix.homepage.news.view.FlashNewsFragment", null, null, null);
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void lazyLoad() {
        // This runs at most once: it needs the view to exist and be visible, and isDataLoaded blocks
        // any repeat. initViews must come before initListeners, which uses the views found there.
        if (isPrepared && isFragmentVisible && !isDataLoaded) {
            initViews(rootView);
            initListeners();
            initData();
            isDataLoaded = true;
            dataInitialized = true;
        }
    }

    @Override
    protected void initViews(View view) {
        // The adapter is built on the presenter's item list; this class never edits items, it only
        // sends notify calls.
        adapter = new FlashNewsAdapter(getContext(), getPresenter().getItems());
        adapter.setListener(adapterListener);
        recyclerView = (FlashNewsRecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        // With no item animator, the many notifyItem calls below redraw rows at once instead of
        // animating them.
        recyclerView.setItemAnimator(null);
        networkErrorLayout = (ViewGroup) rootView.findViewById(R.id.layout_common_network_error);
        loadingLayout = (ViewGroup) rootView.findViewById(R.id.layout_common_loading);
        emptyLayout = (ViewGroup) rootView.findViewById(R.id.layout_common_empty);
        refreshLayout = (FlashNewsContentLayout) rootView.findViewById(R.id.refresh_view);
        floatingDateView = (TextView) rootView.findViewById(R.id.tv_floating_date);
    }

    @Override
    protected void initListeners() {
        // The retry button lives inside the network error layout, so it is looked up there.
        networkErrorLayout.findViewById(R.id.click_to_refresh).setOnClickListener(this);
        refreshLayout.setRefreshListener(this);
        refreshLayout.setRefreshEnabled(true);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void initData() {
        requestRefresh();
    }

    @TransformedDCSDK
    @Override
    public void onClick(View view) {
        // When Monitor.onViewClick returns true the switch is skipped; both branches still end
        // with onViewClickEnd.
        if (Monitor.onViewClick(view)) {
            Monitor.onViewClickEnd(null);
        } else {
            switch (view.getId()) {
                case R.id.click_to_refresh:
                    // The loading layout is shown even if a refresh is already pending and
                    // requestRefresh does nothing.
                    requestRefresh();
                    showLoading2();
                    break;

                default:
                    break;
            }
            Monitor.onViewClickEnd(null);
        }
    }

    @Override
    public void onRefresh(NestedRefreshLayout view) {
        requestRefresh();
    }

    public void loadMore() {
        if (!loadingMore) {
            loadingMore = true;
            getPresenter().loadMore();
        }
    }

    /**
     * Shared by initData, pull-to-refresh and the retry button.
     */
    private void requestRefresh() {
        if (!refreshRequested) {
            refreshRequested = true;
            getPresenter().refresh();
        }
    }

    /**
     * Ends the pull-to-refresh spinner, hides the no-more footer and redraws all rows.
     */
    @Override
    public void clearList() {
        refreshRequested = false;
        refreshLayout.stopRefresh();
        adapter.setShowNoMore(false);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        // 初始化悬浮的日期View
        if (floatingDateTop == 0) {
            int[] location = new int[2];
            floatingDateView.getLocationOnScreen(location);
            floatingDateTop = location[1];
            floatingDateBottom = location[1] + floatingDateView.getHeight();
            floatingDateParams = (FrameLayout.LayoutParams)floatingDateView.getLayoutParams();
            originalTopMargin = floatingDateParams.topMargin;
            // 把marginTop减一
            floatingDateParams.topMargin--;
        }
        // 如果日期已经被隐藏了，则刷新的时候需要显示
        if (floatingDateView.getVisibility() == View.INVISIBLE) {
            // Posted to the list's queue so the label is placed later instead of against the rows
            // as they are right now.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    updateFloatingDate();
                }
            });

        }
    }

    @Override
    public void updateList(boolean isRefresh, int resultCode) {
        // Cleared first, so a load-more can be asked for again even when this method returns
        // early.
        loadingMore = false;
        switch (resultCode) {
            case 200:
                // 加载完毕
                if (!isRefresh)
                    adapter.setShowNoMore(true);
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                break;

            default:
                // 其它状态码进入loading的失败状态
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                if (layoutManager == null)
                    return;
                // The footer is only touched when the loading row is the last visible one.
                int lastItem = layoutManager.findLastVisibleItemPosition();
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(lastItem);
                if (holder != null && holder instanceof FlashNewsAdapter.FlashNewsLoadingHolder) {
                    // The footer is removed now and inserted again on the next post, with
                    // loadFinished switched to true and back to false, so the adapter rebuilds
                    // that row.
                    adapter.setLoadFinished(true);
                    adapter.notifyItemRemoved(adapter.getItemCount());
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setLoadFinished(false);
                            adapter.notifyItemInserted(adapter.getItemCount() - 1);
                        }
                    });
                }
                break;
        }
    }

    @Override
    public Context getContext2() {
        // Returns null once the fragment is detached from its activity.
        return getActivity() == null ? null : getActivity();
    }

    @Override
    public void setLoadMoreEnabled(final boolean smooth) {
        // Scrolls to position 0, posted so it runs after pending adapter updates; smooth picks an
        // animated scroll over a jump.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (smooth) {
                    recyclerView.smoothScrollToPosition(0);
                } else {
                    recyclerView.scrollToPosition(0);
                }
            }
        });
    }

    @Override
    public void showLoading() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // Both branches report a row inserted at 0 and row 1 changed; only a list already showing
        // its first row is also scrolled to the top, so the new row comes into view.
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            adapter.notifyItemRangeInserted(0, 1);
            adapter.notifyItemChanged(1);
            setLoadMoreEnabled(true); // 自动滚动到头部
        } else {
            adapter.notifyItemRangeInserted(0, 1);
            adapter.notifyItemChanged(1);
        }
    }

    @Override
    public boolean isLoading() {
        // This is true once lazyLoad has run, and is never reset here.
        return dataInitialized;
    }

    /**
     * Share taps go to the presenter by id, and load-more requests pass through the loadMore
     * guard.
     */
    private FlashNewsAdapter.FlashNewsListener adapterListener = new FlashNewsAdapter.FlashNewsListener() {
        @Override
        public void onShareClick(int id) {
            getPresenter().shareItem(id);
        }

        @Override
        public void onLoadMore() {
            loadMore();
        }
    };

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Runs on every scroll step, so the label follows the list while it moves.
            updateFloatingDate();
        }
    };

    private void updateFloatingDate() {
        if (adapter.getItemCount() <= 0) {
            return; //没有内容，不需要做展示
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        // Needs rows after the first two: with 5 items, firstItem 3 gives 4 >= 4 and returns,
        // while firstItem 2 goes on. A NO_POSITION of -1 ends at the null holder check.
        if (firstItem + 1 >= adapter.getItemCount() - 1) {
            return; //后面没有下一个item
        }
        RecyclerView.ViewHolder firstHolder = recyclerView.findViewHolderForAdapterPosition(firstItem);
        RecyclerView.ViewHolder secondHolder = recyclerView.findViewHolderForAdapterPosition(firstItem + 1);
        if (firstHolder == null || !(firstHolder instanceof FlashNewsAdapter.FlashNewsNormalHolder)) {
            return; //没有找到第一个item
        }
        // When the second row is not a normal item, the first row's date is shown at the normal
        // spot.
        if (secondHolder == null || !(secondHolder instanceof FlashNewsAdapter.FlashNewsNormalHolder)) {
            setFloatingDate(((FlashNewsAdapter.FlashNewsNormalHolder)firstHolder).dateText);
            return; //没有找到第二个item
        }

        FlashNewsAdapter.FlashNewsNormalHolder topHolder = (FlashNewsAdapter.FlashNewsNormalHolder)firstHolder;
        FlashNewsAdapter.FlashNewsNormalHolder bottomHolder = (FlashNewsAdapter.FlashNewsNormalHolder)secondHolder;
        int[] topLocation = new int[2];
        int[] bottomLocation = new int[2];
        topHolder.dateView.getLocationOnScreen(topLocation);
        bottomHolder.dateView.getLocationOnScreen(bottomLocation);
        int topHolderTop = topLocation[1];
        int bottomHolderTop = bottomLocation[1];
        // A push only happens when the next item shows its own date header.
        if (bottomHolder.showDate == 1) {
            // 下一个item显示日期，并且即将碰到悬浮处
            if (bottomHolderTop <= floatingDateBottom && bottomHolderTop >= floatingDateTop + 1) {
                // 被bottomHolder挤兑的
                int diff = floatingDateBottom - bottomHolderTop;
                // With the label at 200 to 240 on screen and the next header at 230, diff is 10,
                // so the label moves up 10 px; at 240 diff is 0.
                floatingDateParams.topMargin = originalTopMargin - diff;
                floatingDateView.requestLayout();
            } else {
                setFloatingDate(topHolder.dateText);
            }
        } else {
            setFloatingDate(topHolder.dateText);
        }
        // The label is hidden by setRefreshing(true) and shown again here once it has been placed.
        if (floatingDateView.getVisibility() == View.INVISIBLE) {
            floatingDateView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the text only when it differs, and returns the label from any pushed position to its
     * layout margin.
     */
    private void setFloatingDate(String text) {
        if (!floatingDateView.getText().equals(text)) {
            floatingDateView.setText(text);
        }
        // Layout is requested only when the margin actually changes, which keeps scrolling cheap.
        if (floatingDateParams.topMargin != originalTopMargin) {
            floatingDateParams.topMargin = originalTopMargin;
            floatingDateView.requestLayout();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // true shows the empty layout and hides the list and the label; false shows the list.
        if (refreshing) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            floatingDateView.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        networkErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only the network error layout, whose retry button starts a refresh.
     */
    @Override
    public void hideLoading() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows only the loading layout.
     */
    public void showLoading2() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

}
