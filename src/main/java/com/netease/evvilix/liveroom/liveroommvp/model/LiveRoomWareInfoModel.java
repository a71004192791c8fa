/*
 * requestMarketInfo enqueues a market info request for one partner and ware. When the answer
 * reports success, it passes the answer to every registered MarketInfoCallback; otherwise nothing
 * is delivered.
 */
package com.netease.evvilix.liveroom.liveroommvp.model;

import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.request.MarketInfoRequest;
import com.netease.evvilix.http.response.MarketInfoResponse;
import com.netease.evvilix.liveroom.liveroommvp.contract.MarketContract.MarketCallbacks.MarketInfoCallback;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the real time price of one good for the ware info bar. Only successful answers are handed
 * on; the next poll retries a failed one.
 */
public class LiveRoomWareInfoModel extends BaseModel<MarketInfoCallback> {

    public void requestMarketInfo(String partnerId, String wareId) {
        HttpHelper.getInstatnce().newCall(new MarketInfoRequest(partnerId, wareId))
                .enqueue(new JsonCallback<MarketInfoResponse>(MarketInfoResponse.class) {
                    @Override
                    public void onSuccess(MarketInfoResponse response, Response orgResponse, Call call) {
                        // An answer with a failure code is dropped without notice, so listeners
                        // only see successful answers.
                        if (!response.isSuccess()) {
                            return;
                        }
                        for (MarketInfoCallback callback : getCallBacks()) {
                            callback.onMarketInfoLoaded(response);
                        }
                    }

                    // Transport failures are ignored as well: no error response is built, unlike
                    // the other live room models.
                    @Override
                    public void onFailure(Exception e, Call call) {
                    }
                });
    }
}
