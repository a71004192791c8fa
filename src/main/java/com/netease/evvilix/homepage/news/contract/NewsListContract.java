/*
 * Defines the view and model for the news briefs list, with separate callbacks for the first load
 * and for loading more.
 */
package com.netease.evvilix.homepage.news.contract;

import com.netease.evvilix.http.response.DiscoverNewsListResponse;

/**
 * 新闻简讯 model 和 view 的合约
 */
public interface NewsListContract {
    public interface NewsListView{
        void setRefreshing(boolean refresh);
        void showLoading();
        void hideLoading();

        /**
         * The view is told both whether more items remain and whether the data is empty.
         */
        void updateListState(boolean hasMore, boolean dataEmpty);

        void clearList();
    }

    public interface NewsListModel{
        void loadNewsList();
        void loadMoreNewsList(String discoverNewsItemCount, String lastId, String direct, String banner);

        interface NewsListCallback {
            void onNewsListLoaded(DiscoverNewsListResponse response);
            void onNewsListMoreLoaded(DiscoverNewsListResponse response);
        }
    }
}
