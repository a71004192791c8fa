/*
 * Shows a paged news list whose content is set up lazily, only once, the first time the view
 * exists while the fragment is visible. The presenter owns the items and loads them. The fragment
 * calls refresh and loadMore on it and gets the results back through the
 * NewsListContract.NewsListView callbacks. Those callbacks reset the in-flight flags, switch
 * between the list, empty, error and loading layouts, and set the footer. The refreshing and
 * loadingMore flags block a second request while one is already running.
 */
package com.netease.evvilix.homepage.news.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.evvilix.app.AppLazyLoadBaseFragment;
import com.netease.evvilix.homepage.news.contract.NewsListContract;
import com.netease.evvilix.homepage.news.presenter.NewsListPresenter;
import com.netease.evvilix.homepage.news.view.adapter.DiscoverNewsAdapter;
import com.netease.evvilix.view.pulltorefresh.RefreshableView;
import com.netease.evvilix.view.pulltorefresh.XListView2;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

@RequiresPresenter(NewsListPresenter.class)
public class NewsFragment extends AppLazyLoadBaseFragment<NewsListPresenter> implements View.OnClickListener, XListView2.LoadListener, AdapterView.OnItemClickListener, NewsListContract.NewsListView, RefreshableView.RefreshListener {

    private View rootView;
    private XListView2 listView;
    private DiscoverNewsAdapter adapter;
    /**
     * Set when a request starts; refreshing is cleared only by clearList, and loadingMore by
     * updateListState or showLoading.
     */
    private boolean refreshing;
    private boolean loadingMore;
    private ViewGroup errorLayout;
    private ViewGroup loadingLayout;
    private ViewGroup emptyLayout;
    private RefreshableView refreshableView;
    /**
     * The adapter also calls loadMore, so both the adapter and the list view can start paging, and
     * the loadingMore guard stops duplicate requests.
     */
    private DiscoverNewsAdapter.LoadMoreListener loadMoreListener = new DiscoverNewsAdapter.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            loadMore();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept across view recreation, so inflating and the lazy setup happen
        // only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news, container, false);
            // Must be set before lazyLoad(), which does nothing until isPrepared is true.
            isPrepared=true;
            lazyLoad();
        }
        // A cached view may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Nothing is paused on hide; data already loaded stays on screen.
     */
    @Override
    protected void onInvisible() {

    }

    // Sets up the content only once, when the view exists and the fragment is visible.
    @Override
    protected void lazyLoad() {
        if (isPrepared && isFragmentVisible && !isDataLoaded) {
            initViews(rootView);
            initListeners();
            initData();
            isDataLoaded = true;
        }
    }

    @Override
    protected void initViews(View view) {
        // Uses the cached rootView rather than the view parameter; lazyLoad passes the same
        // object.
        listView = (XListView2) rootView.findViewById(R.id.list_view);
        // The adapter renders the presenter's item list, so the notifyDataSetChanged calls below
        // redraw whatever the presenter has put in that list.
        adapter = new DiscoverNewsAdapter(getContext(),getPresenter().getItems());
        adapter.setLoadMoreListener(loadMoreListener);
        // Requires the adapter created above, since setFooterState writes straight to it.
        setFooterState(true);
        listView.setAdapter(adapter);
        errorLayout = (ViewGroup) rootView.findViewById(R.id.layout_common_network_error);
        loadingLayout = (ViewGroup) rootView.findViewById(R.id.layout_common_loading);
        emptyLayout = (ViewGroup) rootView.findViewById(R.id.layout_common_empty);
        refreshableView = (RefreshableView) rootView.findViewById(R.id.refresh_view);
    }

    @Override
    protected void initListeners() {
        // Relies on initViews having found these views.
        errorLayout.findViewById(R.id.click_to_refresh).setOnClickListener(this);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        refreshableView.setRefreshListener(this);
        refreshableView.setRefreshEnabled(true);
    }

    @Override
    protected void initData() {
        // Pull-to-refresh on the list itself is off; refresh comes from the surrounding
        // RefreshableView, enabled in initListeners.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setAutoLoadEnable(true);
        requestData();
    }

    @Override
    public void onClick(View view) {
        // The retry button sends a refresh and shows the loading layout until the presenter's
        // callbacks switch layouts again.
        switch (view.getId()) {
            case R.id.click_to_refresh:
                requestData();
                showLoadingView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position goes unchanged to the presenter, which resolves the item.
        getPresenter().openItem(position);
    }

    /**
     * Set to true on setup and in showLoading, and to false only when updateListState reports no
     * further pages.
     */
    private void setFooterState(boolean isFooterShow) {
        if (isFooterShow) {
            adapter.setPrefetchOffset(-2);
        } else {
            adapter.setPrefetchOffset(1);
        }
    }

    /**
     * Pulling the RefreshableView sends a refresh; the no-argument onRefresh below does nothing.
     */
    @Override
    public void onRefresh(RefreshableView view) {
        requestData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void loadMore() {
        // Ignores calls while a previous load-more is still pending.
        if (!loadingMore) {
            loadingMore = true;
            getPresenter().loadMore();
        }
    }

    private void requestData() {
        // Ignores calls while a refresh is pending; clearList ends that state.
        if (!refreshing) {
            refreshing = true;
            getPresenter().refresh();
        }
    }

    @Override
    public void clearList() {
        // Ends a refresh: clears the flag, stops the pull indicator and redraws the list.
        refreshing = false;
        refreshableView.finishRefreshing();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateListState(boolean enableLoadMore, boolean showData) {
        // Ends a load-more. More pages only stops the footer's loading state; no more pages marks
        // the list full ("no more") and changes the footer.
        loadingMore = false;
        if (enableLoadMore) {
            listView.stopLoadMore();
        } else {
            listView.setFull("没有更多了");
            setFooterState(false);

        }
        if (showData) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // Undoes a full list: allows paging again and restores the footer.
        loadingMore = false;
        listView.setPullLoadEnable(true);
        setFooterState(true);
    }

    @Override
    public void setRefreshing(boolean showEmptyTip) {
        if (showEmptyTip) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves only the loading layout visible; it is used when retrying from the error layout.
     */
    public void showLoadingView() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }
}
