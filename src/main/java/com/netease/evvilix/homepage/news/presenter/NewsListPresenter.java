/*
 * Holds a news list loaded through a DiscoverNewsRepository and updates the view as pages arrive.
 * The constructor registers the presenter as the repository callback. refresh and loadMore only
 * issue requests, and onNewsListLoaded and onNewsListMoreLoaded apply the results to items.
 * openItem reads from the same list to open an item's link with share extras. reloadPending links
 * the two callbacks: an empty further page sets it, and the next successful full load shows
 * loading and clears it.
 */
package com.netease.evvilix.homepage.news.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.homepage.news.contract.NewsListContract;
import com.netease.evvilix.homepage.news.feed.DiscoverNewsRepository;
import com.netease.evvilix.http.response.DiscoverNewsListResponse;
import com.netease.evvilix.model.DiscoverNewsNewsItem;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;

public class NewsListPresenter extends Presenter<NewsListContract.NewsListView> implements NewsListContract.NewsListModel.NewsListCallback {

    static LedeIncementalChange $ledeIncementalChange;
    /**
     * getItems returns this same reference, so callers see every later replace or append.
     */
    private List<DiscoverNewsNewsItem> items;
    private DiscoverNewsRepository dataSource;
    private boolean reloadPending;

    public NewsListPresenter() {
        items = new ArrayList<>();
        dataSource = new DiscoverNewsRepository();
        // Results of both request kinds come back to the callbacks below through this
        // registration.
        dataSource.addCallBack(this);
    }

    public void refresh() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1158251732, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1158251732, new Object[0]);
        } else {
            this.dataSource.loadNewsList();
        }
    }

    public void loadMore() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1973156268, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1973156268, new Object[0]);
        } else if (this.items.size() != 0) {
            DiscoverNewsNewsItem item = this.items.get(this.items.size() - 1);
            // The last item's id is the only cursor here, and the time argument is null; nothing
            // is requested for an empty list.
            this.dataSource.loadMoreNewsList(null, item.getId(), "1", null);
        }
    }

    public void openItem(int position) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1706528250, new Object[]{new Integer(position)})) {
            $ledeIncementalChange.accessDispatch(this, -1706528250, new Integer(position));
        } else if ((position -= 1) >= 0 && position <= this.items.size() - 1) {
            DiscoverNewsNewsItem item = this.items.get(position);
            // Link, title and summary must all be non-empty, or the tap is ignored.
            if (!TextUtils.isEmpty(item.getWaplink()) && !TextUtils.isEmpty(item.getTitle()) && !TextUtils.isEmpty(item.getSummary())) {
                Bundle extras = new Bundle();
                extras.putString("WebViewLoadUrl", item.getWaplink());
                extras.putString("news_share_title", item.getTitle());
                extras.putBoolean("news_share", true);
                extras.putString("comeFrom", "discoverNews");
                // The link is opened through the app's UI bus service, with extras marking it as a
                // shareable news page.
                LDAppContext.getInstance().getUIBusService().openUri(item.getWaplink(), extras);
            }
        }
    }

    public List<DiscoverNewsNewsItem> getItems() {
        if (!(null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -823221438, new Object[0]))) {
            return this.items;
        } else {
            return (List) $ledeIncementalChange.accessDispatch(this, -823221438, new Object[0]);
        }
    }

    @Override // com.netease.evvilix.homepage.news.contract.NewsListContract.NewsListModel.NewsListCallback
    public void onNewsListLoaded(DiscoverNewsListResponse response) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1065658981, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, -1065658981, response);
        } else if (getView() == null) {
            Log.e("mvp", "fatal error, get view is null");
        } else {
            // A failed or empty reply keeps the current items, and loading is hidden only if the
            // list is empty; clearList runs in every case.
            if (!response.isSuccess() || response.getRet().getNews() == null || response.getRet().getNews().size() == 0) {
                if (this.items.size() == 0) {
                    getView().hideLoading();
                }
            } else {
                // The flag is set by an empty further page; a successful full load shows loading
                // again and clears it.
                if (this.reloadPending) {
                    getView().showLoading();
                    this.reloadPending = false;
                }
                List<DiscoverNewsNewsItem> list = response.getRet().getNews();
                if (list.size() != 0) {
                    // A successful reply replaces the whole list.
                    this.items.clear();
                    this.items.addAll(list);
                    getView().setRefreshing(false);
                }
            }
            getView().clearList();
        }
    }

    @Override // com.netease.evvilix.homepage.news.contract.NewsListContract.NewsListModel.NewsListCallback
    public void onNewsListMoreLoaded(DiscoverNewsListResponse response) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1382277568, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 1382277568, response);
        } else if (getView() == null) {
            Log.e("mvp", "fatal error, get view is null");
        } else if (!response.isSuccess() || response.getRet().getNews() == null) {
            // A failed page reports true and false to the view and keeps the items.
            getView().updateListState(true, false);
        } else {
            List<DiscoverNewsNewsItem> list = response.getRet().getNews();
            if (list.size() != 0) {
                // A non-empty page is appended after the current items.
                this.items.addAll(list);
                getView().updateListState(true, true);
                return;
            }
            // An empty page reports false and true and sets reloadPending for the next full load.
            getView().updateListState(false, true);
            this.reloadPending = true;
        }
    }
}
