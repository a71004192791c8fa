/*
 * Declares the two sides of the room-list screen. The view side covers what a presenter drives:
 * loading state, errors, dialogs, refresh state, posting runnables, reloading or closing the page,
 * and showing programs for room ids. The data-source side has callbacks that report the room list
 * and the results of applying for, choosing or trying a room.
 */
package com.netease.evvilix.liveroom.roomlist.contract;

import android.app.Activity;

import com.netease.evvilix.http.response.LiveBasicResponse;
import com.netease.evvilix.http.response.RoomListResponse;

public interface RoomListContract {

    interface RoomListView {

        Activity getActivity2();

        void showLoading();

        void hideLoading();

        void showErrorTip(String message);

        void showProgramList(String roomIds);

        void setRefreshing(boolean refreshing);

        void showDialog(String title, String content);

        void showConfirmDialog(String title, String content, String buttonText);

        void postRunnable(Runnable runnable);

        void reloadPage();

        void finishPage();
    }

    interface RoomListDataSource {

        interface RoomListCallback {
            void onRoomApplied(LiveBasicResponse liveBasicResponse);

            void onRoomChosen(LiveBasicResponse liveBasicResponse);

            /**
             * isRetry carries back the flag the load was started with, so a listener can tell a
             * retry from a first load.
             */
            void onRoomListLoaded(RoomListResponse roomListResponse, boolean isRetry);

            void onTasteApplied(LiveBasicResponse liveBasicResponse);
        }
    }
}
