/*
 * Fetches the topic profit rank through NPMHomePageInfoService and passes the outcome to every
 * callback registered on the BaseModel. loadProfitRank starts the request and returns at once. The
 * anonymous listener later casts the response and copies its entries into a fresh list, then calls
 * onLoadSuccess. On failure it calls onLoadError with the response's code and description.
 */
package com.netease.evvilix.homepage.topicprofitrank.model;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.homepage.topicprofitrank.contract.ProfitRankContract;
import com.netease.evvilix.model.TopicProfitRank;
import com.netease.evvilix.service.NPMHomePageInfoService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.ProfitRankDetailResponse;
import com.netease.ntespmmvp.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class ProfitRankModel extends BaseModel<ProfitRankContract.Model.Callback2>
        implements ProfitRankContract.Model {
    // Hot-patch hook: when set and a patch applies, the call is dispatched to the patch.
    static LedeIncementalChange $ledeIncementalChange;
    public static int requestCount = 0;

    public void loadProfitRank(String userName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 780632006, new Object[]{userName})) {
            $ledeIncementalChange.accessDispatch(this, 780632006, userName);
            return;
        }
        // Each call builds a new list, so one request's results are never mixed into an earlier
        // request's; the listener captures it as final.
        final ArrayList<TopicProfitRank> ranks = new ArrayList();
        NPMHomePageInfoService homePageInfoService = new NPMHomePageInfoService();
        homePageInfoService.profitRankDetail(new NPMService.NPMHttpServiceListener() {

            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // The cast assumes the service hands back a ProfitRankDetailResponse; any other
                // response type would throw ClassCastException here.
                handleResponse((ProfitRankDetailResponse) response);
            }

            private void handleResponse(ProfitRankDetailResponse response) {
                if (response.isSuccess()) {
                    List<TopicProfitRank> tpList = response.getRet();
                    for (TopicProfitRank tpRank : tpList) {
                        ranks.add(tpRank);
                    }
                    // Every registered callback receives the same list instance.
                    for (ProfitRankContract.Model.Callback2 callback : getCallBacks()) {
                        callback.onLoadSuccess(ranks);
                    }

                } else {
                    for (ProfitRankContract.Model.Callback2 callback : getCallBacks()) {
                        callback.onLoadError(response.getRetCode(), response.getRetDesc());
                    }
                }
            }
        });

    }
}
