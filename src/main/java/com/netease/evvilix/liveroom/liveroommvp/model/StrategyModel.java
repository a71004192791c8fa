/*
 * refreshData posts the room id to the strategy list call through LiveRoomModel's RoomFormRequest,
 * then checks the answer once for each registered callback. A transport failure becomes a
 * StrategyListResponse marked as a network error. onStrategyMore therefore receives both server
 * failures and failed calls, and can tell them apart only by the result value, which is -1 for a
 * failed call.
 */
package com.netease.evvilix.liveroom.liveroommvp.model;

import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.response.StrategyListResponse;
import com.netease.evvilix.liveroom.liveroommvp.contract.StrategyContract.StrategyCallbacks.StrategyCallback;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Loads the strategy list of a live room. A successful answer goes to onStrategyList; a failed
 * answer (the server's result, 404 included) or a failed call (marked as a network error) goes to
 * onStrategyMore.
 */
public class StrategyModel extends BaseModel<StrategyCallback> {

    public void refreshData(int roomId) {
        HttpHelper.getInstatnce().newCall(new LiveRoomModel.RoomFormRequest("getStrategyList.do", roomId))
                .enqueue(new JsonCallback<StrategyListResponse>(StrategyListResponse.class) {
                    @Override
                    public void onSuccess(StrategyListResponse response, Response orgResponse, Call call) {
                        for (StrategyCallback callback : getCallBacks()) {
                            // isSuccess means result 100. For example, a result of 404 fails the
                            // check and goes to onStrategyMore with ret as parsed.
                            if (response.isSuccess()) {
                                callback.onStrategyList(response);
                            } else {
                                callback.onStrategyMore(response);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        // ret stays null in this response, so listeners must not read the list
                        // when the result is -1.
                        StrategyListResponse response = new StrategyListResponse();
                        response.setNetworkError();
                        for (StrategyCallback callback : getCallBacks()) {
                            callback.onStrategyMore(response);
                        }
                    }
                });
    }
}
