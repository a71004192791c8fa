/*
 * Keeps market quotes fresh for a list of partner goods while a ware-info view is attached.
 * setPartnerGoods is expected to run first, since attachView, refreshTask, getMarketInfo and
 * onMarketInfoLoaded all read that list. refreshTask requests one quote per good. Each reply is
 * matched back to its good in onMarketInfoLoaded, cached in marketInfos and pushed to that item of
 * the view. startRefresh and stopRefresh post and cancel the same task on a Handler-backed
 * RunnableScheduler.
 */
package com.netease.evvilix.liveroom.liveroommvp.presenter;

import android.os.Handler;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.http.response.MarketInfoResponse;
import com.netease.evvilix.liveroom.liveroommvp.contract.MarketContract;
import com.netease.evvilix.liveroom.liveroommvp.model.LiveRoomWareInfoModel;
import com.netease.evvilix.liveroom.liveroommvp.view.LiveRoomWareInfoView;
import com.netease.evvilix.liveroom.util.LiveRoomLogger;
import com.netease.evvilix.liveroom.util.RunnableScheduler;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.PartnerGood;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.HashMap;
import java.util.List;

public class WareInfoPresenter extends Presenter implements MarketContract.MarketCallbacks.MarketInfoCallback {
    private LiveRoomWareInfoModel model;
    private List<PartnerGood> partnerGoods;

    /**
     * Casts the incoming Object to LiveRoomWareInfoView and routes through attachView, which calls
     * super.bindViewObject so base binding runs without re-entering this override.
     */
    @Override
    protected void bindViewObject(Object object) {
        this.attachView((LiveRoomWareInfoView) object);
    }

    /**
     * Skips when no view is attached or no goods are set; otherwise issues one request per good,
     * whose replies arrive separately in onMarketInfoLoaded.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (getView() == null) {
                return;
            }

            if (partnerGoods == null || partnerGoods.size() == 0) {
                return;
            }

            // 请求行情
            for (PartnerGood partnerGood : partnerGoods) {
                model.requestMarketInfo(partnerGood.getPartnerId(), partnerGood.getWareId());
            }
        }
    };

    /**
     * Holds the latest quote per good, so lookups rely on PartnerGood's equals and hashCode;
     * entries are replaced on each matching reply and never removed.
     */
    private HashMap<PartnerGood, NPMFullMarketInfo> marketInfos = new HashMap<PartnerGood, NPMFullMarketInfo>();
    private RunnableScheduler scheduler;

    public WareInfoPresenter() {
        scheduler = new RunnableScheduler(new Handler());
        model = new LiveRoomWareInfoModel();
        model.addCallBack(this);
    }

    protected void attachView(LiveRoomWareInfoView view) {
        super.bindViewObject(view);

        // After binding, shows the goods and posts the refresh task with the same delay and flag
        // as startRefresh.
        if (getView() == null) {
            LiveRoomLogger.logWarn("wareInfo", "getView is null!");
            return;
        }

        ((LiveRoomWareInfoView) getView()).showPartnerGoods(partnerGoods);

        // 加载行情
        scheduler.postDelayedRunFirst(refreshTask, 5000L, true);
    }

    /**
     * A null or empty list is ignored, keeping any earlier list; the list is stored by reference.
     */
    public void setPartnerGoods(List<PartnerGood> partnerGoods) {
        if (partnerGoods == null || partnerGoods.size() == 0) {
            return;
        }

        this.partnerGoods = partnerGoods;
    }

    public void startRefresh() {
        scheduler.postDelayedRunFirst(refreshTask, 5000L, true);
    }

    public void stopRefresh() {
        scheduler.cancel(refreshTask);
    }

    /**
     * Returns null for an index at or past the end or a good with no quote yet. A found quote also
     * fires a Galaxy LIVE_ROOM_TAB event with the ware name, prefixed by a bracketed tag for njs,
     * sge and pmec.
     */
    public NPMFullMarketInfo getMarketInfo(int index) {
        if (index >= partnerGoods.size()) {
            return null;
        }

        NPMFullMarketInfo marketInfo = marketInfos.get(partnerGoods.get(index));

        if (marketInfo != null) {
            if ("njs".equals(marketInfo.getPartnerId())) {
                Galaxy.doEvent("LIVE_ROOM_TAB", "[南]" + marketInfo.getWareName());
            } else if ("sge".equals(marketInfo.getPartnerId())) {
                Galaxy.doEvent("LIVE_ROOM_TAB", "[上]" + marketInfo.getWareName());
            } else if ("pmec".equals(marketInfo.getPartnerId())) {
                Galaxy.doEvent("LIVE_ROOM_TAB", "[粤]" + marketInfo.getWareName());
            } else {
                Galaxy.doEvent("LIVE_ROOM_TAB", marketInfo.getWareName());
            }
        }

        return marketInfo;
    }

    /**
     * Each reply holds one quote, compared to each good by partner id and ware id; only the first
     * match is cached and shown. For goods [A, B] and a reply matching B, i is 1, so
     * updateWareInfo(1, quote) runs. Unmatched replies are dropped.
     */
    @Override
    public void onMarketInfoLoaded(MarketInfoResponse response) {
        if (getView() == null) {
            LiveRoomLogger.logWarn("wareInfo", "getView is null!");
            return;
        }

        for (int i = 0; i < partnerGoods.size(); ++i) {
            PartnerGood partnerGood = partnerGoods.get(i);
            NPMFullMarketInfo marketInfo = response.getRet();

            if (marketInfo != null &&
                    partnerGood.getPartnerId().equals(marketInfo.getPartnerId()) &&
                    partnerGood.getWareId().equals(marketInfo.getWareID())) {
                marketInfos.put(partnerGood, marketInfo);
                ((LiveRoomWareInfoView) getView()).updateWareInfo(i, marketInfo);
                return;
            }
        }
    }
}
