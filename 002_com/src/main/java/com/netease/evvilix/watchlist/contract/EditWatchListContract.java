package com.netease.evvilix.watchlist.contract;

import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.service.response.MarketInfoListResponse;
import com.netease.evvilix.service.response.ProductListResponse;

import java.util.List;

/**
 * Contract for the watch list edit screen. The presenter changes and persists the list, and the
 * view learns each resulting state through EditViewCallbacks.
 */
public interface EditWatchListContract {
    interface EditWatchListPresenter{
        void saveWatchList(List<NPMWatchItem> watchItemList);

        void removeWatchItem(String goodsId);
        void loadWatchList();
    }
    interface EditWatchListView {
        /**
         * onRefreshChanged and onLoadingChanged each carry their own flag, so the pull refresh
         * indicator and the loading indicator can be driven separately.
         */
        interface EditViewCallbacks{
            void onWatchItems(List<NPMWatchItem> watchItemList);
            void onMarketInfo(MarketInfoListResponse marketInfoListResponse);
            void onProductList(ProductListResponse productListResponse);
            void onEditModeChanged(boolean isEdit);
            void onLoadingChanged(boolean loading);
            void onRefreshChanged(boolean loading);
        }


    }
}
