/*
 * Declares the single callback through which a model hands a loaded MarketInfoResponse back to its
 * listener.
 */
package com.netease.evvilix.liveroom.liveroommvp.contract;

import com.netease.evvilix.http.response.MarketInfoResponse;

public interface MarketContract {
    public interface MarketCallbacks {
        interface MarketInfoCallback {
            void onMarketInfoLoaded(MarketInfoResponse response);
        }
    }
}
