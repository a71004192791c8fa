/*
 * Declares the strategy screen's view, which holds a list of LiveHolder items and shows loading,
 * empty and title states. It also declares the callback that delivers first and further pages of
 * strategy lists.
 */
package com.netease.evvilix.liveroom.liveroommvp.contract;

import android.view.View;

import com.netease.evvilix.http.response.StrategyListResponse;
import com.netease.evvilix.liveroom.model.LiveHolder;

import java.util.List;

public interface StrategyContract {
    public interface StrategyView {
        void setLiveHolders(List<LiveHolder> liveHolderList);
        void updateItem(int index, LiveHolder holder);
        void selectItem(int tab);
        void onItemClick(LiveHolder liveHolder, View targetView);
        void showEmpty();
        void hideLoading();
        void showLoading();
        void showTitle(String title);
        /**
         * Reads back the list the view currently holds, the counterpart of setLiveHolders.
         */
        List<LiveHolder> getLiveHolders();
    }

    public interface StrategyCallbacks {
        interface StrategyCallback {
            void onStrategyList(StrategyListResponse response);
            void onStrategyMore(StrategyListResponse response);
        }
    }
}
