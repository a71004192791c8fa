/*
 * Declares the contract between the live-room screen and its data layer. The view interface lets a
 * presenter drive list items, tabs, loading, empty and error states, dialogs, muting and comments.
 * The callback interface delivers loaded live lists, top items, room lists, live numbers and new
 * answers as response objects.
 */
package com.netease.evvilix.liveroom.liveroommvp.contract;

import android.content.Intent;
import android.view.View;

import com.netease.evvilix.http.response.GetTopResponse;
import com.netease.evvilix.http.response.LiveListResponse;
import com.netease.evvilix.http.response.LiveNumberResponse;
import com.netease.evvilix.http.response.QueryNewAnswerResponse;
import com.netease.evvilix.http.response.RoomListResponse;
import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.model.RoomInfo;

public interface LiveRoomContract {
    /**
     * The index parameters of removeLiveItem and updateLiveItem and the tab parameters are plain
     * ints; their valid ranges are left to the implementing view.
     */
    public interface LiveRoomView {
        void onLiveItemClick(LiveHolder liveHolder, View targetView);

        void openLiveRoom(LiveHolder liveHolder);

        void setRefreshTime(long refreshTime);

        void setLoading(boolean loading);

        void refreshLayout();

        void setTopBarVisible(boolean b);

        void showTitle(String title);

        void scrollToTab(int tab);

        void setCurrentTab(int tab);

        void removeLiveItem(int index);

        void removeTab(int tab);

        void updateLiveItem(int index, LiveHolder holder);

        void setRefreshEnabled(boolean enabled);

        void setMuted(boolean muted);

        void setEmptyVisible(boolean visible);

        void showEmpty();

        void hideEmpty();

        void updateRoomInfo(boolean success, RoomInfo roomInfo);

        void showProgress();

        void hideProgress();

        void showNetworkError();

        void showError(int errorCode, String errorMsg);

        void showMessageDialog(int errorCode, String msg, boolean cancelable);

        void dismissDialog();

        /**
         * The only member here that returns a value, so a presenter can obtain a share Intent
         * built by the view.
         */
        Intent createShareIntent();

        void setCommentsEnabled(boolean enabled);

        void showTip(String tip);
    }

    public interface LiveDataCallbacks {
        interface LiveDataCallback {
            /**
             * onLiveList and onLiveListMore take the same response type, so a first page and a
             * further page are told apart only by which method is called.
             */
            void onLiveList(LiveListResponse response);
            void onLiveListMore(LiveListResponse response);
            void onGetTop(GetTopResponse response);
            void onRoomList(RoomListResponse response);
            void onLiveNumber(LiveNumberResponse response);
            void onNewAnswer(QueryNewAnswerResponse response);
        }
    }
}
