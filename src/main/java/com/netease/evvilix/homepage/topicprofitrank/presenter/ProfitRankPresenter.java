/*
 * Mediates between ProfitRankModel and the View2 screen. loadRank shows the loading state and
 * starts the model request. The result comes back through onLoadSuccess or onLoadError, which
 * switch the view to content or error. Each view call is skipped when getView() returns null, so a
 * result that arrives with no view attached is dropped.
 */
package com.netease.evvilix.homepage.topicprofitrank.presenter;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.homepage.topicprofitrank.contract.ProfitRankContract;
import com.netease.evvilix.homepage.topicprofitrank.model.ProfitRankModel;
import com.netease.evvilix.model.TopicProfitRank;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.List;

public class ProfitRankPresenter extends Presenter<ProfitRankContract.View2>
        implements ProfitRankContract.Model.Callback2 {
    // Hot-patch hook: when set and a patch applies, the call is dispatched to the patch.
    static LedeIncementalChange $ledeIncementalChange;
    private ProfitRankModel model;

    public ProfitRankPresenter() {
        // The presenter registers itself as the model's callback here; without this the model's
        // results would never reach onLoadSuccess or onLoadError.
        model = new ProfitRankModel();
        model.addCallBack(this);
    }

    public void loadRank(String userName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1397431781, new Object[]{userName})) {
            $ledeIncementalChange.accessDispatch(this, 1397431781, userName);
            return;
        }
        if (getView() != null) {
            getView().showLoading();
        }
        model.loadProfitRank(userName);
    }

    @Override
    public void onLoadSuccess(List<TopicProfitRank> rankList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1290963200, new Object[]{rankList})) {
            $ledeIncementalChange.accessDispatch(this, -1290963200, rankList);
            return;
        }
        if (getView() != null) {
            // The loading panel is cleared and content shown before the list is bound.
            getView().showContent();
            getView().showRankList(rankList);
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorText) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1589696484, new Object[]{new Integer(errorCode), errorText})) {
            $ledeIncementalChange.accessDispatch(this, 1589696484, new Integer(errorCode), errorText);
            return;
        }
        if (getView() != null) {
            getView().showError(errorCode, errorText);
        }
    }
}
