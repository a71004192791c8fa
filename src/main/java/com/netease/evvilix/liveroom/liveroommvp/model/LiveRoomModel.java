/*
 * Each public method builds a request, enqueues it on the client from HttpHelper.getInstatnce(),
 * and hands the parsed answer to every registered callback from BaseModel. Five of the six go
 * through ModelCallback, which turns a failed call into a fresh response of the expected type
 * marked as a network error, so listeners handle one path. The room list call does the same by
 * hand. Both request types here post login forms to paths under one base host, and RoomFormRequest
 * keeps its extra fields in insertion order.
 */
package com.netease.evvilix.liveroom.liveroommvp.model;

import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.RequestBuilder;
import com.netease.evvilix.http.request.LoginFormEncodingBuilder;
import com.netease.evvilix.http.request.RoomListRequest;
import com.netease.evvilix.http.response.GetTopResponse;
import com.netease.evvilix.http.response.LiveBasicResponse;
import com.netease.evvilix.http.response.LiveListResponse;
import com.netease.evvilix.http.response.LiveNumberResponse;
import com.netease.evvilix.http.response.QueryNewAnswerResponse;
import com.netease.evvilix.http.response.RoomListResponse;
import com.netease.evvilix.liveroom.liveroommvp.contract.LiveRoomContract.LiveDataCallbacks.LiveDataCallback;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Data source of the live room: the live list (newer items and older pages), the top item, the
 * room list (for the video url), the live number poll and the new-answer check. Every answer, a
 * failed call included (marked as a network error), goes to the callback method of its request.
 */
public class LiveRoomModel extends BaseModel<LiveDataCallback> {

    /**
     * Base of every call in this file and of the RoomFormRequest paths that other models pass in.
     * Paths are appended with no separator, so they must not start with a slash.
     */
    private static final String HOST = "https://api.example/interfaces/liveroom/";

    /**
     * Items newer than lastContentId (count of them, 0 for the whole first page); the answer goes
     * to onLiveList.
     */
    public void requestPullLiveList(int roomId, int lastId, int lastContentId, int lastType, int count,
                                    int isStrategy, int isTop) {
        // Same request class and endpoint as requestPushLiveList; only the callback method
        // differs, so the direction loaded depends on the argument values alone.
        HttpHelper.getInstatnce().newCall(new LiveListRequest(roomId, lastId, lastContentId, lastType, count, isStrategy, isTop))
                .enqueue(new ModelCallback<LiveListResponse>(LiveListResponse.class) {
                    @Override
                    void deliver(LiveDataCallback callback, LiveListResponse response) {
                        callback.onLiveList(response);
                    }
                });
    }

    /**
     * The page older than lastId (load more); the answer goes to onLiveListMore.
     */
    public void requestPushLiveList(int roomId, int lastId, int lastContentId, int lastType, int count,
                                    int isStrategy, int isTop) {
        // Sends exactly the same form as the pull variant. The server can tell the two apart only
        // by the values of lastId and lastContentId.
        HttpHelper.getInstatnce().newCall(new LiveListRequest(roomId, lastId, lastContentId, lastType, count, isStrategy, isTop))
                .enqueue(new ModelCallback<LiveListResponse>(LiveListResponse.class) {
                    @Override
                    void deliver(LiveDataCallback callback, LiveListResponse response) {
                        callback.onLiveListMore(response);
                    }
                });
    }

    /**
     * Posts the room id to getTop.do. The answer, or a network-error response on failure, goes to
     * onGetTop of every callback.
     */
    public void getTop(int roomId) {
        HttpHelper.getInstatnce().newCall(new RoomFormRequest("getTop.do", roomId))
                .enqueue(new ModelCallback<GetTopResponse>(GetTopResponse.class) {
                    @Override
                    void deliver(LiveDataCallback callback, GetTopResponse response) {
                        callback.onGetTop(response);
                    }
                });
    }

    /**
     * The video url of a room comes with the room list.
     */
    public void requestRoomListForVideoUrl() {
        // Handles both outcomes inline rather than through ModelCallback, with the same effect: a
        // failure becomes a new RoomListResponse marked as a network error.
        HttpHelper.getInstatnce().newCall(new RoomListRequest()).enqueue(new JsonCallback<RoomListResponse>(RoomListResponse.class) {
            @Override
            public void onSuccess(RoomListResponse response, Response orgResponse, Call call) {
                for (LiveDataCallback callback : getCallBacks()) {
                    callback.onRoomList(response);
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // A fresh response in which rooms and tips are null, so listeners must check
                // isSuccess before reading them.
                RoomListResponse response = new RoomListResponse();
                response.setNetworkError();
                for (LiveDataCallback callback : getCallBacks()) {
                    callback.onRoomList(response);
                }
            }
        });
    }

    /**
     * Same call as QuestionAndAnswerModel.queryNewAnswer, but the answer goes to onNewAnswer of
     * this model's callbacks.
     */
    public void requestNewAnswer(int roomId) {
        HttpHelper.getInstatnce().newCall(new RoomFormRequest("queryNewAnswer.do", roomId))
                .enqueue(new ModelCallback<QueryNewAnswerResponse>(QueryNewAnswerResponse.class) {
                    @Override
                    void deliver(LiveDataCallback callback, QueryNewAnswerResponse response) {
                        callback.onNewAnswer(response);
                    }
                });
    }

    /**
     * How many items are newer than the newest one shown (lastPushId of lastPushType), with the
     * live and video state of the room.
     */
    public void requestNewLiveNum(int roomId, int lastPushId, int lastPushType, int isStrategy, String topCreateTime) {
        // Starts from roomId, then adds the fields in the order the form will send them, since the
        // map keeps insertion order.
        RoomFormRequest request = new RoomFormRequest("getLiveNum.do", roomId);
        request.params.put("lastId", String.valueOf(lastPushId));
        request.params.put("lastType", String.valueOf(lastPushType));
        request.params.put("isStrategy", String.valueOf(isStrategy));
        // topCreateTime may be null. RoomFormRequest.post skips null values, so the field is then
        // left out of the form.
        request.params.put("topCreateTime", topCreateTime);
        HttpHelper.getInstatnce().newCall(request)
                .enqueue(new ModelCallback<LiveNumberResponse>(LiveNumberResponse.class) {
                    @Override
                    void deliver(LiveDataCallback callback, LiveNumberResponse response) {
                        callback.onLiveNumber(response);
                    }
                });
    }

    /**
     * Hands a parsed answer, or a new one marked as a network error when the call failed, to every
     * callback.
     */
    private abstract class ModelCallback<T extends LiveBasicResponse> extends JsonCallback<T> {
        /**
         * The response class, kept so that onFailure can create an instance of the right subtype
         * reflectively.
         */
        private final Class<T> type;

        ModelCallback(Class<T> type) {
            super(type);
            this.type = type;
        }

        /**
         * Picks which LiveDataCallback method receives the answer. Each request method supplies it
         * as an anonymous subclass.
         */
        abstract void deliver(LiveDataCallback callback, T response);

        @Override
        public void onSuccess(T result, Response response, Call call) {
            for (LiveDataCallback callback : getCallBacks()) {
                deliver(callback, result);
            }
        }

        @Override
        public void onFailure(Exception e, Call call) {
            T response;
            try {
                // Needs a public no-argument constructor on T. Every response class used with
                // ModelCallback in this file declares none, so each has the default one.
                response = type.newInstance();
            } catch (Exception ex) {
                // If the instance cannot be created, the failure is dropped and no callback hears
                // of it.
                return;
            }
            response.setNetworkError();
            // Reuses the success path so that a failure reaches the same callback method. The raw
            // Response is null here, and deliver never receives it.
            onSuccess(response, null, call);
        }
    }

    /**
     * A POST of the logged in user to one live room call, with the room id and any further fields.
     */
    static class RoomFormRequest extends RequestBuilder {
        final String path;
        /**
         * LinkedHashMap keeps fields in insertion order, so roomId goes first. Putting an existing
         * key replaces its value in place.
         */
        final java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<String, String>();

        /**
         * Package-visible, so QuestionAndAnswerModel and StrategyModel can reuse it with their own
         * paths.
         */
        RoomFormRequest(String path, int roomId) {
            this.path = path;
            params.put("roomId", String.valueOf(roomId));
        }

        @Override
        public String getPath() {
            return HOST + path;
        }

        @Override
        public RequestBody post() {
            LoginFormEncodingBuilder builder = new LoginFormEncodingBuilder();
            for (java.util.Map.Entry<String, String> param : params.entrySet()) {
                // Null values are skipped rather than sent. For example, a null topCreateTime
                // gives a form with only roomId, lastId, lastType and isStrategy among the added
                // fields.
                if (param.getValue() != null) {
                    builder.add(param.getKey(), param.getValue());
                }
            }
            return builder.build();
        }
    }

    /**
     * Form of the live list call. All seven values are sent on every request and none is optional,
     * so the pull and push calls differ only in their values.
     */
    static class LiveListRequest extends RequestBuilder {
        private final int roomId, lastId, lastContentId, lastType, count, isStrategy, isTop;

        LiveListRequest(int roomId, int lastId, int lastContentId, int lastType, int count, int isStrategy, int isTop) {
            this.roomId = roomId;
            this.lastId = lastId;
            this.lastContentId = lastContentId;
            this.lastType = lastType;
            this.count = count;
            this.isStrategy = isStrategy;
            this.isTop = isTop;
        }

        @Override
        public String getPath() {
            return HOST + "getLiveList.do";
        }

        @Override
        public RequestBody post() {
            LoginFormEncodingBuilder builder = new LoginFormEncodingBuilder();
            builder.add("roomId", String.valueOf(roomId))
                    .add("lastId", String.valueOf(lastId))
                    .add("lastContentId", String.valueOf(lastContentId))
                    .add("lastType", String.valueOf(lastType))
                    .add("count", String.valueOf(count))
                    .add("isStrategy", String.valueOf(isStrategy))
                    .add("isTop", String.valueOf(isTop));
            return builder.build();
        }
    }
}
