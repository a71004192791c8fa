/*
 * A fetch starts in onWatchItems, which hands the products to NPMMarketInfoService and returns at
 * once. The reply comes back through the anonymous listener: onServiceHttpRequestComplete forwards
 * to onMarketInfoResponse, then to onMarketInfo, which loops over the registered callbacks. The
 * item store plays no part in this path, so fetched market info is not applied to it here.
 */
package com.netease.evvilix.watchlist.model;

import com.sydator.common.LedeIncementalChange;
import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;
import com.netease.evvilix.model.NPMProduct;
import com.netease.evvilix.service.NPMMarketInfoService;
import com.netease.evvilix.service.response.MarketInfoListResponse;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.evvilix.watchlist.contract.WatchListContract;

import java.util.List;

/**
 * Fetches real-time market info for watchlist products and hands each response to every registered
 * MarketInfoCallback. It owns one WatchItemStore, which getItemStore exposes.
 */
public class ProductMarketModel extends BaseModel<WatchListContract.MarketCallbacks.MarketInfoCallback>
        implements WatchListContract.MarketCallbacks {
    /**
     * Checked at the start of every method here. A true isNeedPatch routes the call, with its
     * arguments boxed in an Object array, to accessDispatch instead.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Created once with the model and never reassigned in this class, so each getItemStore call
     * returns the same instance.
     */
    private WatchItemStore itemStore = new WatchItemStore();

    public void onWatchItems(List<NPMProduct> products) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1070774393, new Object[]{products})) {
            $ledeIncementalChange.accessDispatch(this, -1070774393, new Object[]{products});
        } else {
            // The listener casts the result to MarketInfoListResponse without checking the error,
            // so callbacks receive whatever response arrived.
            NPMMarketInfoService.instance().fetchRealTimeMarketInfoForProductList(products, new LDHttpService.LDHttpServiceListener() {
                public void onMarketInfoResponse(MarketInfoListResponse response, LDHttpError error) {
                    onMarketInfo(response);
                }

                @Override
                public void onServiceHttpRequestComplete(Object result, LDHttpError error) {
                    // A null result casts fine and reaches callbacks as a null response. A result
                    // of any other type throws ClassCastException here.
                    onMarketInfoResponse((MarketInfoListResponse) result, error);
                }
            });
        }
    }

    private void onMarketInfo(MarketInfoListResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1867204924, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 1867204924, new Object[]{response});
            return;
        }
        // Callbacks run in the order getCallBacks yields them, on the thread that delivered the
        // response.
        for (WatchListContract.MarketCallbacks.MarketInfoCallback callback : getCallBacks()) {
            callback.onMarketInfoLoaded(response);
        }
    }

    public WatchItemStore getItemStore() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 910575507, new Object[0])) {
            return (WatchItemStore) $ledeIncementalChange.accessDispatch(this, 910575507, new Object[0]);
        }
        return this.itemStore;
    }
}
