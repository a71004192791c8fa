/*
 * Drives a live room's strategy list: it loads strategy data through a model, turns the model's
 * replies into view updates, and routes taps on list items to tracking events, the trade screen or
 * notice texts. The constructor registers the presenter as the model's callback. refresh() asks
 * the model for the current page, and the answer comes back through onStrategyList or
 * onStrategyMore. Attaching a view schedules a delayed refresh, and detaching unregisters the
 * callback and cancels that refresh. A firstLoad flag, cleared by the first list reply, decides
 * whether a failure also shows the empty state.
 */
package com.netease.evvilix.liveroom.liveroommvp.presenter;

import android.os.Handler;
import android.view.View;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.http.response.StrategyListResponse;
import com.netease.evvilix.liveroom.liveroommvp.contract.StrategyContract;
import com.netease.evvilix.liveroom.liveroommvp.model.StrategyModel;
import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.liveroom.util.LiveRoomLogger;
import com.netease.evvilix.liveroom.util.RunnableScheduler;
import com.netease.evvilix.liveroom.util.StrategyItemBinder;
import com.netease.evvilix.liveroom.util.TradeNavigator;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.utils.AnalysisEventWatcher;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.silver.R;

import java.util.List;

public class LiveRoomStrategyPresenter extends Presenter<StrategyContract.StrategyView> implements StrategyContract.StrategyCallbacks.StrategyCallback {

    /**
     * Sent unchanged to the model on every refresh; stays 0 until setPageIndex is called.
     */
    private int pageIndex;

    private EventWatcherService eventWatcher;

    private Runnable refreshRunnable;

    private RunnableScheduler handler;

    /**
     * Read only by onStrategyMore, so the empty state appears only for failures that come before
     * any list reply reached an attached view.
     */
    private boolean firstLoad = true;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private StrategyModel strategyModel;

    public LiveRoomStrategyPresenter() {
        strategyModel = new StrategyModel();
        // Callbacks can arrive from construction on; detachView is the only place this
        // registration is removed.
        strategyModel.addCallBack(this);
        refreshRunnable = new RefreshRunnable();
        handler = new RunnableScheduler(new Handler());
        // The service lookup can yield null, which is why every use of eventWatcher checks it
        // first.
        eventWatcher = (AnalysisEventWatcher) PluginUtils.getService(EventWatcherService.class.getName());
    }

    /**
     * Loading is shown only with a view attached, but the request is always sent; its result
     * arrives through the callback methods below.
     */
    public void refresh() {
        if (getView() != null) {
            getView().showLoading();
        }
        strategyModel.refreshData(pageIndex);
    }

    public void onStrategyOperation(LiveHolder liveHolder, View view) {

        if (getView() == null) {
            LiveRoomLogger.logWarn("liveRoom", "fatal error on getView() == null");
            return;
        }

        UIBusService uiBusService = (UIBusService) PluginUtils.getService(UIBusService.class.getName());
        if (uiBusService == null) {
            return;
        }

        // The binder's status code picks the branch. Code 2 logs and redraws the matching row, 3
        // logs and passes the click to the view, and 4 logs and opens the trade screen. Codes 1001
        // to 1003 show a description string, and any other code does nothing.
        int operationCode = StrategyItemBinder.getHolderStatusCode(liveHolder);
        switch (operationCode) {
            case 2: {

                Galaxy.doEvent("LIVE_ROOM", "策略");
                String opName = "卖出";
                // Op type 1 is labelled as buying, and every other type as selling.
                if (liveHolder.getStrategyVo().getOpType() == 1) {
                    opName = "买入";
                }
                if (eventWatcher != null) {
                    eventWatcher.addEvent("LIVE_ROOM_STRATEGY_OP", "策略界面，策略-" + opName);
                }

                // The row is located in the view's own list, then that list's element at the index
                // is redrawn rather than the passed holder.
                int index = StrategyItemBinder.findMatchingIndex(getView().getLiveHolders(), liveHolder);
                getView().updateItem(index, getView().getLiveHolders().get(index));
                break;
            }
            case 3: {

                Galaxy.doEvent("LIVE_ROOM", "策略");

                String opName = "卖出";
                if (liveHolder.getStrategyVo().getOpType() == 1) {
                    opName = "买入";
                    Galaxy.doEvent("LIVE_ROOM_TAB", "快速买入");
                } else {
                    Galaxy.doEvent("LIVE_ROOM_TAB", "快速卖出");
                }
                if (eventWatcher != null) {
                    eventWatcher.addEvent("LIVE_ROOM_STRATEGY_OP", "策略界面，策略-" + opName);
                }
                getView().onItemClick(liveHolder, view);
                break;
            }
            case 4: {

                Galaxy.doEvent("LIVE_ROOM", "策略");

                String opName = "平仓";
                // Op type 4 is labelled as reducing, and any other type as closing. Only this
                // branch appends the label to the event key.
                if (liveHolder.getStrategyVo().getOpType() == 4) {
                    opName = "减仓";
                }
                if (eventWatcher != null) {
                    eventWatcher.addEvent("LIVE_ROOM_STRATEGY_OP" + opName, "策略界面，策略-" + opName);
                }
                TradeNavigator.openTrade(uiBusService, liveHolder.getStrategyVo());
                break;
            }
            case 1003: {
                getView().selectItem(R.string.strategy_operation_reduced_desc);
                break;
            }
            case 1001: {
                getView().selectItem(R.string.strategy_operation_covered_desc);
                break;
            }
            case 1002: {
                getView().selectItem(R.string.strategy_operation_invalidate_desc);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void attachView(StrategyContract.StrategyView view) {
        super.attachView(view);
        if (refreshRunnable != null) {
            // refresh the strategy list again after one minute
            handler.postDelayedRunFirst(refreshRunnable, 60000L, false);
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        strategyModel.removeCallBack(this);
        if (refreshRunnable != null) {
            handler.cancel(refreshRunnable);
        }
    }

    @Override
    public void onStrategyList(StrategyListResponse response) {

        if (getView() == null) {
            return;
        }

        // Cleared before the list is checked, so even an empty reply ends the first-load state.
        firstLoad = false;
        getView().hideLoading();
        List<LiveHolder> holders = response.getRet();

        // Filtering runs before the emptiness check, so a reply holding only unsupported items
        // clears the view's list.
        StrategyItemBinder.removeUnsupportedHolders(holders);

        if (holders == null || holders.size() == 0) {
            getView().setLiveHolders(null);
            return;
        }

        // Time fields are set up before display times are computed, and quick-trade labels are
        // marked last, before the list reaches the view.
        StrategyItemBinder.initTimeFields(holders);

        StrategyItemBinder.refreshDisplayTimes(holders);

        StrategyItemBinder.markQuickTradeLabels(holders);

        getView().setLiveHolders(holders);

    }

    @Override
    public void onStrategyMore(StrategyListResponse response) {
        if (getView() == null) {
            return;
        }

        getView().hideLoading();

        // A 404 clears the list and shows the server's own text. Any other result shows the
        // network message, plus the empty state if no list has loaded yet.
        if (response.getResult() == 404) {
            getView().setLiveHolders(null);
            getView().showTitle(response.getResultDesc());
            return;
        }

        if (firstLoad) {
            getView().showEmpty();
        }

        getView().showTitle("网络不给力，请检查您的网络");
    }

    /**
     * Only calls refresh(); the scheduler decides when it runs.
     */
    private class RefreshRunnable implements Runnable {

        @Override
        public void run() {
            refresh();
        }
    }
}
