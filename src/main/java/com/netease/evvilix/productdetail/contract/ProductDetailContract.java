/*
 * Declares the view callbacks the product detail presenter drives: loading indicators, chart
 * refresh, landmine list, market info, refresh time and closing the screen.
 */
package com.netease.evvilix.productdetail.contract;

import android.content.Intent;

import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.TimeTodayLandmineModel;

import java.util.List;

public interface ProductDetailContract {

    interface ProductDetailView {

        void showLoading();

        void hideLoading();

        void hideLoadingDelayed();

        void refreshChart();

        void showLandmines(List<TimeTodayLandmineModel> data);

        void showMarketInfo(NPMFullMarketInfo response);

        void showRefreshTime(long refreshTime);

        void finish();

        /**
         * Gives the presenter the launch intent, whose extras seed the initial market info.
         */
        Intent getIntent2();
    }

}
