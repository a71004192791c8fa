/*
 * Every call posts a RoomFormRequest borrowed from LiveRoomModel to a path under the same host and
 * reports to all registered QaCallbacks. The two list calls share loadQa, which sends both server
 * failures and transport failures to onError. The new-answer check and the ask and call-back
 * requests instead turn a transport failure into a response marked as a network error. They pass
 * that response through their normal success path.
 */
package com.netease.evvilix.liveroom.liveroommvp.model;

import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.response.GetQaResponse;
import com.netease.evvilix.http.response.LiveBasicResponse;
import com.netease.evvilix.http.response.QueryNewAnswerResponse;
import com.netease.evvilix.liveroom.liveroommvp.contract.QaContract.QaCallbacks.QaCallback;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Questions and answers of a live room: older pages (before updateTime), newer items (after
 * updateTime), the check for new answers, asking a question and asking to be called back.
 */
public class QuestionAndAnswerModel extends BaseModel<QaCallback> {

    /**
     * The page older than updateTime (0: the newest page); the answer goes to onQaList, a failure
     * to onError.
     */
    public void getHistoryQa(int roomId, long updateTime) {
        loadQa(roomId, updateTime, "getHistoryQa.do", false);
    }

    /**
     * The items newer than updateTime; the answer goes to onQaMore, a failure to onError.
     */
    public void getNewQa(int roomId, long updateTime) {
        loadQa(roomId, updateTime, "getNewQa.do", true);
    }

    /**
     * newer picks the callback: true sends a good answer to onQaMore, false sends it to onQaList.
     * path picks the endpoint, so the two must match the wrapper that calls loadQa.
     */
    private void loadQa(int roomId, long updateTime, String path, final boolean newer) {
        LiveRoomModel.RoomFormRequest request = new LiveRoomModel.RoomFormRequest(path, roomId);
        // updateTime is sent as the decimal string of the long; for example, 0 becomes "0", asking
        // for the newest history page.
        request.params.put("updateTime", String.valueOf(updateTime));
        HttpHelper.getInstatnce().newCall(request).enqueue(new JsonCallback<GetQaResponse>(GetQaResponse.class) {
            @Override
            public void onSuccess(GetQaResponse response, Response orgResponse, Call call) {
                for (QaCallback callback : getCallBacks()) {
                    // The success check sits inside the loop, so each callback gets either the
                    // error or the list, never both.
                    if (!response.isSuccess()) {
                        // A server answer with a non-success result is reported with that result
                        // and description, not as a network error.
                        callback.onError(response.getResult(), response.getResultDesc());
                    } else if (newer) {
                        callback.onQaMore(response);
                    } else {
                        callback.onQaList(response);
                    }
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // A throwaway response used only to obtain the network-error code and text, so
                // both stay defined in one place in LiveBasicResponse.
                LiveBasicResponse response = new LiveBasicResponse();
                response.setNetworkError();
                for (QaCallback callback : getCallBacks()) {
                    callback.onError(response.getResult(), response.getResultDesc());
                }
            }
        });
    }

    /**
     * A failed check counts as no new answer.
     */
    public void queryNewAnswer(int roomId) {
        HttpHelper.getInstatnce().newCall(new LiveRoomModel.RoomFormRequest("queryNewAnswer.do", roomId))
                .enqueue(new JsonCallback<QueryNewAnswerResponse>(QueryNewAnswerResponse.class) {
                    @Override
                    public void onSuccess(QueryNewAnswerResponse response, Response orgResponse, Call call) {
                        for (QaCallback callback : getCallBacks()) {
                            callback.onNewAnswerReceived(response);
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        // Marked as a network error, so its result is not 100 and ret stays 0. A
                        // listener that reads only ret sees no new answer.
                        QueryNewAnswerResponse response = new QueryNewAnswerResponse();
                        response.setNetworkError();
                        onSuccess(response, null, call);
                    }
                });
    }

    public void sendNewQuestion(String content, int roomId) {
        LiveRoomModel.RoomFormRequest request = new LiveRoomModel.RoomFormRequest("askQuestion.do", roomId);
        // RoomFormRequest skips content when it is null, so a null question is posted with the
        // room id alone.
        request.params.put("content", content);
        HttpHelper.getInstatnce().newCall(request).enqueue(new BasicCallback() {
            @Override
            void deliver(QaCallback callback, LiveBasicResponse response) {
                callback.onAskResult(response);
            }
        });
    }

    public void applyCallMeBack(int roomId) {
        // Only the room id is added to the form here.
        HttpHelper.getInstatnce().newCall(new LiveRoomModel.RoomFormRequest("applyCallMeBack.do", roomId))
                .enqueue(new BasicCallback() {
                    @Override
                    void deliver(QaCallback callback, LiveBasicResponse response) {
                        callback.onSubmitResult(response);
                    }
                });
    }

    /**
     * Hands the answer, or a new one marked as a network error when the call failed, to every
     * callback.
     */
    private abstract class BasicCallback extends JsonCallback<LiveBasicResponse> {
        /**
         * Fixes the parsed type to LiveBasicResponse, so only the result and description of these
         * answers are read.
         */
        BasicCallback() {
            super(LiveBasicResponse.class);
        }

        abstract void deliver(QaCallback callback, LiveBasicResponse response);

        @Override
        public void onSuccess(LiveBasicResponse response, Response orgResponse, Call call) {
            for (QaCallback callback : getCallBacks()) {
                deliver(callback, response);
            }
        }

        @Override
        public void onFailure(Exception e, Call call) {
            // Built directly rather than reflectively, since the type is fixed. It is then routed
            // through onSuccess so the same deliver runs.
            LiveBasicResponse response = new LiveBasicResponse();
            response.setNetworkError();
            onSuccess(response, null, call);
        }
    }
}
