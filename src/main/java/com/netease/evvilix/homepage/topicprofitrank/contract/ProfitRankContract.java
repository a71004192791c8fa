/*
 * Declares the profit-rank screen's callbacks: View2 holds the display states a presenter switches
 * between, and Model.Callback2 returns either a loaded rank list or an error code with text.
 */
package com.netease.evvilix.homepage.topicprofitrank.contract;

import com.netease.evvilix.model.TopicProfitRank;

import java.util.List;

public interface ProfitRankContract {

    interface View2 {
        void showLoading();
        void showRankList(List<TopicProfitRank> rankList);
        void showError(int errorId, String errorText);
        void showContent();
    }

    interface Model {
        interface Callback2 {
            void onLoadSuccess(List<TopicProfitRank> rankList);
            void onLoadError(int errorCode, String errorText);
        }
    }
}
