/*
 * Sends the room-list screen's four network requests and passes each outcome to every
 * RoomListCallback registered with the BaseModel base. Each public method enqueues its request on
 * the HttpHelper instance with a JsonCallback typed to the expected response. On success the
 * parsed response goes on unchanged. On failure an empty response of the same type is marked with
 * setNetworkError, so listeners get a response object either way and see no exception. A private
 * notify method per result walks getCallBacks() and calls the matching callback method. Every
 * method first offers the call to the static patch hook.
 */
package com.netease.evvilix.liveroom.roomlist.model;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.http.HttpHelper;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.http.request.ApplyRoomRequest;
import com.netease.evvilix.http.request.ApplyTasteRoomRequest;
import com.netease.evvilix.http.request.ChooseRoomRequest;
import com.netease.evvilix.http.request.RoomListRequest;
import com.netease.evvilix.http.response.LiveBasicResponse;
import com.netease.evvilix.http.response.RoomListResponse;
import com.netease.evvilix.liveroom.roomlist.contract.RoomListContract.RoomListDataSource;
import com.netease.evvilix.liveroom.roomlist.contract.RoomListContract.RoomListDataSource.RoomListCallback;
import com.netease.ntespmmvp.model.BaseModel;

import okhttp3.Call;
import okhttp3.Response;

public class RoomListModel extends BaseModel<RoomListCallback> implements RoomListDataSource {
    // Hot-patch hook: when a patch is installed, calls are routed through it.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * isRetry is captured by the callback and passed unchanged to onRoomListLoaded, whichever way
     * the request ends.
     */
    public void loadRooms(final boolean isRetry) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 453133413, new Object[]{new Boolean(isRetry)})) {
            $ledeIncementalChange.accessDispatch(this, 453133413, new Boolean(isRetry));
            return;
        }
        HttpHelper.getInstatnce().newCall(new RoomListRequest()).enqueue(new JsonCallback<RoomListResponse>(RoomListResponse.class) {
            @Override
            public void onSuccess(RoomListResponse response, Response orgResponse, Call call) {
                RoomListModel.this.notifyRoomList(response, isRetry);
            }

            // A failure becomes a response flagged as a network error rather than a separate
            // callback, so listeners handle both outcomes in onRoomListLoaded.
            public void onFailure(Exception e, Call call) {
                RoomListResponse response = new RoomListResponse();
                response.setNetworkError();
                RoomListModel.this.notifyRoomList(response, isRetry);
            }
        });
    }

    /**
     * Sends an ApplyTasteRoomRequest for roomId, and success or failure reaches listeners through
     * onTasteApplied.
     */
    public void applyTasteRoom(int roomId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -658316392, new Object[]{new Integer(roomId)})) {
            $ledeIncementalChange.accessDispatch(this, -658316392, new Integer(roomId));
        } else {
            HttpHelper.getInstatnce().newCall(new ApplyTasteRoomRequest(roomId)).enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
                @Override
                public void onSuccess(LiveBasicResponse response, Response orgResponse, Call call) {
                    RoomListModel.this.notifyTasteApplied(response);
                }

                public void onFailure(Exception e, Call call) {
                    LiveBasicResponse response = new LiveBasicResponse();
                    response.setNetworkError();
                    RoomListModel.this.notifyTasteApplied(response);
                }
            });
        }
    }

    /**
     * Sends a ChooseRoomRequest for roomId, and either outcome reaches listeners through
     * onRoomChosen.
     */
    public void chooseRoom(int roomId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1149377782, new Object[]{new Integer(roomId)})) {
            $ledeIncementalChange.accessDispatch(this, -1149377782, new Integer(roomId));
        } else {
            HttpHelper.getInstatnce().newCall(new ChooseRoomRequest(roomId)).enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
                @Override
                public void onSuccess(LiveBasicResponse response, Response orgResponse, Call call) {
                    RoomListModel.this.notifyRoomChosen(response);
                }

                public void onFailure(Exception e, Call call) {
                    LiveBasicResponse response = new LiveBasicResponse();
                    response.setNetworkError();
                    RoomListModel.this.notifyRoomChosen(response);
                }
            });
        }
    }

    /**
     * Sends an ApplyRoomRequest for roomId, and either outcome reaches listeners through
     * onRoomApplied.
     */
    public void applyRoom(int roomId) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -935073901, new Object[]{new Integer(roomId)})) {
            $ledeIncementalChange.accessDispatch(this, -935073901, new Integer(roomId));
        } else {
            HttpHelper.getInstatnce().newCall(new ApplyRoomRequest(roomId)).enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
                @Override
                public void onSuccess(LiveBasicResponse response, Response orgResponse, Call call) {
                    RoomListModel.this.notifyRoomApplied(response);
                }

                public void onFailure(Exception e, Call call) {
                    LiveBasicResponse response = new LiveBasicResponse();
                    response.setNetworkError();
                    RoomListModel.this.notifyRoomApplied(response);
                }
            });
        }
    }

    private void notifyRoomList(RoomListResponse response, boolean isRetry) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1530310359, new Object[]{response, new Boolean(isRetry)})) {
            $ledeIncementalChange.accessDispatch(this, 1530310359, response, new Boolean(isRetry));
        } else if (getCallBacks() != null) {
            for (RoomListCallback callBack : getCallBacks()) {
                callBack.onRoomListLoaded(response, isRetry);
            }
        }
    }

    private void notifyTasteApplied(LiveBasicResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 633387273, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 633387273, response);
            return;
        }
        // Every callback receives the same response instance, so a change one listener makes to it
        // is seen by those after it.
        for (RoomListCallback callback : getCallBacks()) {
            callback.onTasteApplied(response);
        }
    }

    private void notifyRoomChosen(LiveBasicResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1422086103, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 1422086103, response);
            return;
        }
        for (RoomListCallback callback : getCallBacks()) {
            callback.onRoomChosen(response);
        }
    }

    private void notifyRoomApplied(LiveBasicResponse response) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1343289424, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 1343289424, response);
            return;
        }
        for (RoomListCallback callback : getCallBacks()) {
            callback.onRoomApplied(response);
        }
    }
}
