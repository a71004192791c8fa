/*
 * Fetches the program list for a room-id string through HttpHelper's asynchronous call. The result
 * goes to every ModelCallback registered on the BaseModel. A parsed response whose isSuccess is
 * false goes to onFailure with the server's own response. A transport exception goes to onFailure
 * with a locally built response marked by setNetworkError.
 */
package com.netease.evvilix.liveroom.programlist.model;

import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.request.ProgramListRequest;
import com.netease.evvilix.http.response.ProgramListResponse;
import com.netease.evvilix.liveroom.programlist.contract.ProgramListContract;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

public class ProgramListModel extends BaseModel<ProgramListContract.ModelContract.ModelCallback> implements ProgramListContract.ModelContract {

    public void loadPrograms(String roomIds) {
        ProgramListRequest request = new ProgramListRequest();
        // The room ids are sent as one string, exactly as the caller passed them.
        request.setmRoomIds(roomIds);
        HttpHelper.getInstatnce().newCall(request).enqueue(new JsonCallback<ProgramListResponse>(ProgramListResponse.class) {
            @Override
            public void onSuccess(ProgramListResponse response, Response rawResponse,
                                  Call request) {
                if (response.isSuccess()) {
                    // getCallBacks can be null when nothing has registered; the result is then
                    // dropped.
                    if (getCallBacks() != null) {
                        for (ProgramListContract.ModelContract.ModelCallback callBack : getCallBacks()) {
                            callBack.onSuccess(response);
                        }
                    }
                } else {

                    if (getCallBacks() != null) {
                        for (ProgramListContract.ModelContract.ModelCallback callBack : getCallBacks()) {
                            callBack.onFailure(response);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                if (getCallBacks() != null) {
                    for (ProgramListContract.ModelContract.ModelCallback callBack : getCallBacks()) {
                        // A new error response is built inside the loop, so each callback gets its
                        // own instance rather than a shared one.
                        ProgramListResponse error = new ProgramListResponse();
                        error.setNetworkError();
                        callBack.onFailure(error);
                    }
                }
            }
        });
    }
}
