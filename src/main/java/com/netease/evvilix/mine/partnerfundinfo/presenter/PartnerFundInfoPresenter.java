/*
 * Loads one fund's information by sending two independent requests, fund info and today's deals,
 * and merging both into a single FundInfo before notifying callbacks. loadData clears the holder
 * and both loaded flags and increments loadGeneration. Each listener captures the generation
 * current when its request was sent and discards its response if a newer load has started since.
 * notifyIfReady hands the merged holder to every registered Callback2 only once both flags are
 * true, while a failed response sends onError at once without waiting for the other request.
 * Responses can arrive in either order, which is why both apply methods create the holder on
 * demand.
 */
package com.netease.evvilix.mine.partnerfundinfo.presenter;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.QueryFundInfoModel;
import com.netease.evvilix.model.QueryTodayDealModel;
import com.netease.evvilix.mine.partnerfundinfo.contract.PartnerFundInfoContract;
import com.netease.evvilix.service.NPMBasicTradeService;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMQueryFundInfoResponse;
import com.netease.evvilix.service.response.NPMQueryTodayDealResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.ntespmmvp.model.BaseModel;

/**
 * Registered callbacks come from BaseModel through getCallBacks; this class only iterates over
 * them.
 */
public class PartnerFundInfoPresenter extends BaseModel<PartnerFundInfoContract.Presenter2.Callback2> implements PartnerFundInfoContract.Presenter2 {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Set to null by each loadData and recreated by whichever apply method runs first, so the
     * instance built in the constructor is replaced on the first load.
     */
    private PartnerFundInfoContract.FundInfo fundInfo;
    private boolean fundInfoLoaded = false;
    private boolean todayDealLoaded = false;
    /**
     * Incremented by each loadData; for example, a response whose request was sent at generation 1
     * is ignored once a second loadData has raised the value to 2.
     */
    private int loadGeneration = 0;

    public PartnerFundInfoPresenter() {
        fundInfo = new PartnerFundInfoContract.FundInfo();
    }

    public void loadData(String fundId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -814360289, new Object[]{fundId})) {
            $ledeIncementalChange.accessDispatch(this, -814360289, fundId);
            return;
        }
        fundInfo = null;
        fundInfoLoaded = false;
        todayDealLoaded = false;
        // Must be incremented before the two queries are sent so that both listeners capture the
        // new value.
        loadGeneration++;
        queryFundInfo2(fundId);
        queryTodayDeal2(fundId);
    }

    private void queryFundInfo2(String fundId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -473195932, new Object[]{fundId})) {
            $ledeIncementalChange.accessDispatch(this, -473195932, fundId);
            return;
        }
        // Copied into a final local so the anonymous listener compares against the value at
        // request time rather than the field's later value.
        final int generation = loadGeneration;
        NPMBasicTradeService.getInstance().queryFundInfo(fundId, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleFundInfoResponse((NPMQueryFundInfoResponse) response);
            }

            public void handleFundInfoResponse(NPMQueryFundInfoResponse response) {
                // A response from an earlier load is dropped without touching the holder, the
                // flags or any callback.
                if (generation != loadGeneration) {
                    return;
                }
                // On failure fundInfoLoaded stays false, so a later today-deal success cannot
                // trigger onFundInfoLoaded for this generation.
                if (response.isSuccess()) {
                    QueryFundInfoModel fundInfo = response.getRet();
                    applyFundInfo(fundInfo);
                    // The flag is set after the data is applied so that the holder already
                    // contains this part when notifyIfReady checks it.
                    fundInfoLoaded = true;
                    notifyIfReady();
                } else {
                    notifyError(response.getRetCode(), response.getRetDesc());
                }
            }
        });
    }

    private void queryTodayDeal2(String fundId) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -1115594698, new Object[]{fundId})) {
            $ledeIncementalChange.accessDispatch(this, -1115594698, fundId);
            return;
        }
        // Captured for the same reason as in queryFundInfo2: a response is acted on only if no
        // newer loadData has run.
        final int generation = loadGeneration;
        NPMBasicTradeService.getInstance().queryTodayDeal(fundId, new NPMService.NPMHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handleTodayDealResponse((NPMQueryTodayDealResponse) response);
            }

            public void handleTodayDealResponse(NPMQueryTodayDealResponse response) {
                if (generation != loadGeneration) {
                    return;
                }
                if (response.isSuccess()) {
                    QueryTodayDealModel todayDeal = response.getRet();
                    applyTodayDeal(todayDeal);
                    todayDealLoaded = true;
                    notifyIfReady();
                } else {
                    notifyError(response.getRetCode(), response.getRetDesc());
                }
            }
        });
    }

    private void notifyIfReady() {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, -736986237, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -736986237);
            return;
        }
        // Whichever response arrives second triggers delivery. For example, if today's deals
        // arrive first, only todayDealLoaded is set; when fund info arrives later, both flags are
        // true and the callbacks fire.
        if (fundInfoLoaded && todayDealLoaded) {
            for (Callback2 callback : getCallBacks()) {
                callback.onFundInfoLoaded(fundInfo);
            }
        }
    }

    private void notifyError(int code, String message) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 937534822, new Object[]{code, message})) {
            $ledeIncementalChange.accessDispatch(this, 937534822, code, message);
            return;
        }
        for (Callback2 callback : getCallBacks()) {
            callback.onError(code, message);
        }
    }

    private void applyFundInfo(QueryFundInfoModel model) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 847614104, new Object[]{model})) {
            $ledeIncementalChange.accessDispatch(this, 847614104, model);
            return;
        }
        // A successful response with a null body still sets fundInfoLoaded in the caller. The
        // callback can then receive a holder without these fields, or null if the other response
        // body was also null.
        if (model == null) {
            return;
        }
        if (fundInfo == null) {
            fundInfo = new PartnerFundInfoContract.FundInfo();
        }
        fundInfo.setAssetNetValue(model.getAssetNetValue());
        fundInfo.setMaintenanceMargin(model.getMaintenanceMargin());
        fundInfo.setAssetReturnValue(model.getAssetReturnValue());
        fundInfo.setBailMoney(model.getBailMoney());
        fundInfo.setEnableMoney(model.getEnableMoney());
        fundInfo.setTodayProfit(model.getTodayProfit());
        fundInfo.setFinanFee(model.getFinanFee());
        fundInfo.setFinanGoodsFee(model.getFinanGoodsFee());
    }

    private void applyTodayDeal(QueryTodayDealModel model) {
        if (($ledeIncementalChange != null) && $ledeIncementalChange.isNeedPatch(this, 1603826128, new Object[]{model})) {
            $ledeIncementalChange.accessDispatch(this, 1603826128, model);
            return;
        }
        if (model == null) {
            return;
        }
        // Needed here as well because today's deals can arrive before fund info, while the holder
        // is still null after loadData.
        if (fundInfo == null) {
            fundInfo = new PartnerFundInfoContract.FundInfo();
        }
        fundInfo.setDealCount(model.getDealCount());
        fundInfo.setDealTotalValue(model.getDealTotalValue());
        fundInfo.setDealFee(model.getDealFee());
        fundInfo.setOverdueFindFund(model.getOverdueFindFund());
    }
}
