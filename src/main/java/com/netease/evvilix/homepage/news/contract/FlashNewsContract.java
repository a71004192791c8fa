/*
 * Defines the view and model for the home page flash news list. The model loads a first page,
 * loads more from paging values, and subscribes to pushed items, reporting each case through its
 * own callback method.
 */
package com.netease.evvilix.homepage.news.contract;

import android.content.Context;

import com.netease.evvilix.http.response.DiscoverFlashNewsListResponse;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItemPush;

/**
 *  首页快讯列表 model 和 view 的合约
 */
public interface FlashNewsContract {
    interface FlashNewsView{
        boolean isLoading();
        void setLoadMoreEnabled(boolean enabled);
        void setRefreshing(boolean refresh);
        void showLoading();
        void hideLoading();

        void updateList(boolean hasMore, int size);

        void clearList();

        Context getContext2();
    }

    public interface FlashNewsModel{
        void loadFlashNews();
        /**
         * All paging values are passed as strings, including the count, last id, direction and
         * timestamp.
         */
        void loadMoreFlashNews(String discoverNewsItemCount, String lastId, String direct, String timeStamp);
        void subscribeFlashNews();
        void unsubscribeFlashNews();

        interface FlashNewsCallback {
            void onFlashNewsLoaded(DiscoverFlashNewsListResponse response);
            void onFlashNewsMoreLoaded(DiscoverFlashNewsListResponse response);
            void onFlashNewsPushed(DiscoverNewsFlashNewsItemPush pushFlashNews);
        }
    }
}
