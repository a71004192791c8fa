/*
 * Runs a watchlist screen's presenter. It fetches market info for the watched products, sorts them
 * on a background thread and polls while the push socket is down. A refresh posts message 1 to
 * uiHandler, which either shows the empty list or asks ProductMarketModel for market info. The
 * reply arrives in onMarketInfoLoaded, which fills the shared WatchItemStore and posts 2, or posts
 * 4 on failure. Sort requests go through SortHandler to a WatchItemUpdateHandler on its own
 * HandlerThread, which is given uiHandler as its callback handler.
 */
package com.netease.evvilix.watchlist.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.netease.galaxy.Galaxy;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.service.response.MarketInfoListResponse;
import com.netease.evvilix.socket.SocketPushManager;
import com.netease.evvilix.util.PollingDevice;
import com.netease.evvilix.watchlist.contract.WatchListContract;
import com.netease.evvilix.watchlist.model.ProductMarketModel;
import com.netease.evvilix.watchlist.model.WatchItemStore;
import com.netease.evvilix.watchlist.update.WatchItemUpdateHandler;
import com.netease.ntespmmvp.presenter.Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WatchlistPresenter2 extends Presenter<WatchListContract.WatchListView> implements WatchListContract.MarketCallbacks.MarketInfoCallback {

    /**
     * Current sort step: SortHandler cycles it 0, 1, 2, 0. refresh and applyMarketInfos notify the
     * view directly only while it is 0 or the list is not shown as rows.
     */
    private int sortMode = 0;

    private WatchItemStore model;
    private final SortHandler workerHandler;
    /**
     * Cleared at the start of refresh and set when message 1 issues a market info request.
     */
    private final AtomicBoolean loading;
    // reported to the view when the next load finishes, then cleared
    private boolean refreshing = false;
    private PollingDevice pollingDevice;
    private boolean active;

    /**
     * Scheduled by pollingDevice. It reposts message 1 only while the socket push is disconnected,
     * so pushed updates take over from polling.
     */
    private Runnable pollingTask = new Runnable() {
        @Override
        public void run() {
            if (!SocketPushManager.getInstance().isConnected()) {
                postUpdate();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages can still arrive after the view is detached, and those are dropped here.
            if (getView() == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // With no products there is nothing to request, so polling stops and the empty
                    // list is shown with a false refresh result.
                    if (model.getProducts() == null || model.getProducts().size() == 0) {
                        pollingDevice.endPolling(pollingTask);
                        getView().hideLoading();
                        getView().showWatchItems(model.getWatchItems());
                        getView().showRefreshResult(false);
                    } else {
                        loading.set(true);
                        dataManager.onWatchItems(model.getProducts());
                        // Polling starts only while the presenter is resumed and the network is
                        // up. Passing false to setPollingEnabled starts a 5000 ms poll.
                        if (active && Tools.isNetworkAvailable()) {
                            setPollingEnabled(false);
                        }
                    }
                    break;
                // Posted after market info is applied. refreshing is reported once and then
                // cleared, so later poll results report false.
                case 2:
                    getView().hideLoading();
                    getView().showWatchItems(model.getWatchItems());
                    getView().showRefreshResult(refreshing);
                    if (refreshing) {
                        refreshing = false;
                    }
                    break;
                case 3:
                    getView().hideLoading();
                    getView().showError(msg.arg1, (String) msg.obj);
                    break;
                // Posted by onMarketInfoLoaded on failure, with the return code in arg1 and the
                // description in obj. The current items are still redrawn.
                case 4:
                    getView().hideLoading();
                    getView().showError(msg.arg1, (String) msg.obj);
                    if (refreshing) {
                        refreshing = false;
                    }
                    // The add hint shows below five items: with 4 items it is true, with 5 it is
                    // false.
                    getView().showAddHint(model.getWatchItems().size() < 5);
                    getView().notifyDataChanged();
                    getView().showWatchItems(model.getWatchItems());
                    break;
                case 5:
                    ArrayList temp = (ArrayList) msg.obj;
                    // The list in obj replaces the contents only if its size equals the current
                    // list's, so a list that gained or lost an item meanwhile is kept. clear plus
                    // addAll keeps the same list instance.
                    if (temp != null && temp.size() == model.getWatchItems().size()) {
                        model.getWatchItems().clear();
                        model.getWatchItems().addAll(temp);
                    }

                    getView().showAddHint(model.getWatchItems().size() < 5);
                    getView().notifyDataChanged();
                    break;
            }
        }
    };
    private HandlerThread sortThread;
    private WatchItemUpdateHandler sortHandler;

    /**
     * Owns the WatchItemStore used as model; this presenter registers as its market info callback.
     */
    private ProductMarketModel dataManager = new ProductMarketModel();

    /**
     * Field initializers run first, so dataManager exists here. model must be set before
     * initSortThread, which hands it to sortHandler as listener.
     */
    public WatchlistPresenter2() {

        loading = new AtomicBoolean();
        // Bound to the main looper, so sortMode changes and showSortMode run on the main thread.
        workerHandler = new SortHandler(Looper.getMainLooper());
        dataManager.addCallBack(this);
        model = dataManager.getItemStore();

        initSortThread();

        pollingDevice = new PollingDevice(uiHandler);
    }

    /**
     * Creates an empty store if none exists, then writes the store's own items and market map back
     * into it.
     */
    public WatchItemStore prepareModel() {
        if (model == null) {
            model = new WatchItemStore();
        }

        model.setWatchItems(model.getWatchItems());
        model.setMarketInfoMap(model.getMarketInfoMap());

        return model;
    }

    /**
     * Rebuilds the product list, updates the view directly when allowed by sortMode and layout,
     * then posts message 1 to fetch data.
     */
    public void refresh(boolean refresh) {
        refreshing = refresh;
        loading.set(false);

        model.rebuildProducts();

        boolean watchlistAsRow = AppPreference.getInstance().isWatchlistAsRow();
        if (sortMode == 0 || !watchlistAsRow) {
            if (getView() != null) {
                getView().showAddHint(model.getWatchItems().size() < 5);
                getView().notifyDataChanged();
            }
        }

        uiHandler.obtainMessage(1).sendToTarget();
    }

    /**
     * Advances the sort cycle via SortHandler; the message carries no payload.
     */
    public void sortByChangeRate() {
        workerHandler.obtainMessage().sendToTarget();
        Galaxy.doEvent("WATCHLIST", "自选-涨跌幅");
    }

    /**
     * true ends polling; false starts pollingTask with a 5000 ms interval.
     */
    public void setPollingEnabled(boolean enabled) {
        if (enabled) {
            pollingDevice.endPolling(pollingTask);
        } else {
            pollingDevice.startPolling(pollingTask, 5000L);
        }
    }

    /**
     * The thread must be started before getLooper is called for the handler.
     */
    private void initSortThread() {
        sortThread = new HandlerThread("sort thread", Thread.MAX_PRIORITY);
        sortThread.start();

        sortHandler = new WatchItemUpdateHandler(sortThread.getLooper());
        sortHandler.setCallbackHandler(uiHandler);
        sortHandler.setListener(model);
    }

    private final class SortHandler extends Handler {
        public SortHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Message message = new Message();
            // Maps the old mode to a message code: 0 becomes 1 and sends 1, 1 becomes 2 and sends
            // 3, 2 becomes 0 and sends 4. The view is then shown the new mode.
            switch (sortMode) {
                case 0:
                    sortMode = 1;
                    message.what = 1;
                    message.obj = model.getWatchItems();
                    sortHandler.sendMessage(message);
                    break;
                case 1:
                    sortMode = 2;
                    message.what = 3;
                    message.obj = model.getWatchItems();
                    sortHandler.sendMessage(message);
                    break;
                case 2:
                    sortMode = 0;
                    message.what = 4;
                    message.obj = model.getWatchItems();
                    sortHandler.sendMessage(message);
                    break;
                default:
                    break;
            }

            if (getView() != null) {
                getView().showSortMode(sortMode);
            }
        }
    }

    private void postUpdate() {
        uiHandler.obtainMessage(1).sendToTarget();
    }

    @Override
    public void onMarketInfoLoaded(MarketInfoListResponse response) {
        // On success the data is applied and message 2 is posted; otherwise code and description
        // go out as message 4.
        if (response.isSuccess()) {
            applyMarketInfos(response.getRet());
        } else {
            Message message = uiHandler.obtainMessage(4);
            message.arg1 = response.getRetCode();
            message.obj = response.getRetDesc();
            message.sendToTarget();
        }
    }

    private void applyMarketInfos(List<NPMFullMarketInfo> marketInfos) {
        // Data is merged into the store before the view is notified, so the view reads updated
        // values.
        model.applyMarketInfo(marketInfos);
        boolean watchlistAsRow = AppPreference.getInstance().isWatchlistAsRow();
        if (sortMode == 0 || !watchlistAsRow) {
            if (getView() != null) {
                getView().showAddHint(model.getWatchItems().size() < 5);
                getView().notifyDataChanged();
            }
        }
        uiHandler.obtainMessage(2).sendToTarget();
    }

    /**
     * Sends code -1 with the current items to the sort thread.
     */
    public void reverseSort() {
        Message message = new Message();
        message.what = -1;
        message.obj = model.getWatchItems();
        sortHandler.sendMessage(message);
    }

    /**
     * Sends sortMode itself as the code, unlike the cycle, which sends 1, 3 or 4.
     */
    public void requestCurrentSort() {
        Message message = new Message();
        message.what = sortMode;
        message.obj = model.getWatchItems();
        sortHandler.sendMessage(message);
    }

    /**
     * Sends code 4, the same code the cycle sends when returning to mode 0.
     */
    public void requestRefresh() {
        Message message = new Message();
        message.what = 4;
        message.obj = model.getWatchItems();
        sortHandler.sendMessage(message);
    }

    @Override
    protected void onTakeView(WatchListContract.WatchListView view) {
        super.onTakeView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so later market info replies no longer reach this presenter.
        dataManager.removeCallBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    /**
     * Stops polling and quits the sort thread. sortHandler is nulled, so sort requests must not be
     * made after this call.
     */
    @Override
    public void destroy() {
        super.destroy();
        pollingDevice.endPolling(pollingTask);
        if (sortThread != null) {
            sortThread.quit();
            sortThread = null;
        }

        if (sortHandler != null) {
            sortHandler = null;
        }
    }
}
