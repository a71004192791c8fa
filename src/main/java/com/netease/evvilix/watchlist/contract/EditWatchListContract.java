/*
 * Declares the callbacks for the watch-list editing screen. The presenter side receives a watch
 * list, messages and a load-finished signal. The view side receives watch-list data, market and
 * product responses, and the outcomes of delete, add and drag operations.
 */
package com.netease.evvilix.watchlist.contract;

import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.service.response.MarketInfoListResponse;
import com.netease.evvilix.service.response.ProductListResponse;

import java.util.List;

public interface EditWatchListContract {
    interface EditWatchListPresenter{
        void setWatchList(List<NPMWatchItem> watchItemList);

        void showMessage(String message);
        void onLoadFinished();
    }
    interface EditWatchListView {
        interface EditViewCallbacks{
            void showWatchList(List<NPMWatchItem> watchItemList);
            void onMarketInfoListResponse(MarketInfoListResponse marketInfoListResponse);
            void onProductListResponse(ProductListResponse productListResponse);
            /**
             * Each operation result reports only success or failure as a boolean.
             */
            void onDeleteResult(boolean success);
            void onAddResult(boolean result);
            void onDragResult(boolean result);
        }


    }
}
