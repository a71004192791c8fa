/*
 * Declares what the watch-list screen must offer: an error with a code, data refresh, an add hint,
 * hiding the loading state, sort mode for a group position, item display and a refresh result.
 */
package com.netease.evvilix.watchlist.contract;

import com.netease.evvilix.service.response.MarketInfoListResponse;

import java.util.ArrayList;
import com.netease.evvilix.model.NPMWatchItem;

public interface WatchListContract {
    interface WatchListView{
        void showError(int code,String message);

        void notifyDataChanged();

        void showAddHint(boolean refreshing);

        void hideLoading();

        void showSortMode(int groupPosition);

        void showWatchItems(ArrayList<NPMWatchItem> watchItemList);

        void showRefreshResult(boolean isedit);
    }
    interface MarketCallbacks{
        /**
         * Receives the loaded market-info response as a whole.
         */
        interface MarketInfoCallback {
            public void onMarketInfoLoaded(MarketInfoListResponse marketInfoListResponse);
        }
    }
}
