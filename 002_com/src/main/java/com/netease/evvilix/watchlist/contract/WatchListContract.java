package com.netease.evvilix.watchlist.contract;

import com.netease.evvilix.service.response.MarketInfoListResponse;

import java.util.ArrayList;
import com.netease.evvilix.model.NPMWatchItem;

/**
 * Contract between the watch list screen and its logic; the view side only renders state it is
 * handed, and market data comes back through MarketInfoCallback.
 */
public interface WatchListContract {
    interface WatchListView{
        void showMessage(int code,String message);

        void refreshList();

        void setRefreshing(boolean refreshing);

        void showLoading();

        void selectTab(int groupPosition);

        void showWatchItems(ArrayList<NPMWatchItem> watchItemList);

        void setEditMode(boolean isedit);
    }
    interface MarketCallbacks{
        interface MarketInfoCallback {
            public void onMarketInfoLoaded(MarketInfoListResponse marketInfoListResponse);
        }
    }
}
