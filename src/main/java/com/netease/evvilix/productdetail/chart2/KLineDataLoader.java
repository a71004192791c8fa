/*
 * Loads K-line items for one product, market and chart interval into the store from
 * MinuteKLineCache.getInstance, either from a local copy read through KLineDataManager or from
 * KLineService. load() and refreshLatest() act only when the per-interval loading flag in
 * LoadStateManager moves from false to true; the result and failure paths set it back to false and
 * post a code to ChartEventDispatcher (0 failure, 1 store replaced, 2 increment applied). A full
 * fetch replaces the store, while an incremental fetch asks from the second-to-last stored date
 * and replaces the last item. Each response's version is compared with the stored one, and a
 * mismatch clears the local copy and refetches in full. Local-copy reads and writes go through
 * uiHandler message codes.
 */
package com.netease.evvilix.productdetail.chart2;

import android.os.Handler;
import android.os.Message;

import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.model.NPMKLineItem;
import com.netease.evvilix.productdetail.chart.KLineService;
import com.netease.evvilix.productdetail.utils.ChartDataCache;
import com.netease.evvilix.productdetail.utils.ChartEventDispatcher;
import com.netease.evvilix.productdetail.utils.DataCallback;
import com.netease.evvilix.productdetail.utils.KLineDataManager;
import com.netease.evvilix.productdetail.utils.LoadStateManager;
import com.netease.evvilix.productdetail.utils.MessageHolder;
import com.netease.evvilix.service.response.ChartsKLineResponse;
import com.netease.evvilix.util.TimeUtils;
import com.netease.evvilix.view.charts.BaseChartView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * K线数据获取器
 */
public class KLineDataLoader implements KLineDataSource {

    /**
     * Shared per product and market; every read and write here holds its monitor, and where
     * klineItems is also locked, this monitor is taken first, so both paths use one lock order.
     */
    private final MinuteKLineCache klineStore;
    private KLineService klineRemote;
    /**
     * Snapshot of the current interval's items, refilled by loadFromStore and copied out by
     * fillItems under its own monitor; applyFullData empties it whenever the store is replaced.
     */
    private final List<NPMKLineItem> klineItems;
    private String productCode;
    private String marketCode;
    /**
     * Per-interval loading flag: compareAndSetLoaded(interval, false, true) makes a second load()
     * or refreshLatest() do nothing while the flag is set, and setLoaded(interval, false) releases
     * it.
     */
    private LoadStateManager cacheLoader;
    private KLineDataManager networkChecker;
    private BaseChartView.ChartType chartInterval = BaseChartView.ChartType.KLINE_DAY;
    private DataCallback<NPMKLineItem> dataCallback;
    private ChartEventDispatcher updateHandler;
    /**
     * Set by resetCache and reported as arg2 of the next code-1 message from applyFullData, which
     * then clears it.
     */
    private boolean resetPending = false;

    public KLineDataLoader(String productCode, String marketCode, BaseChartView.ChartType period) {
        this.productCode = productCode;
        this.marketCode = marketCode;
        this.chartInterval = period;

        this.updateHandler = ChartEventDispatcher.getInstance();
        this.klineItems = new ArrayList<>();

        this.klineRemote = new KLineService(productCode, marketCode);
        this.klineStore = MinuteKLineCache.getInstance(productCode, marketCode);
        this.cacheLoader = LoadStateManager.getInstance(productCode, marketCode);

        this.networkChecker = new KLineDataManager();

        // The extra string is stored as the version before the items are applied, so the
        // incremental request that applyData starts is checked against the version read with the
        // local copy.
        this.dataCallback = new DataCallback<NPMKLineItem>() {
            @Override
            public void onDataLoaded(List<NPMKLineItem> data, String extra) {
                saveVersion(extra);
                applyData(data);
            }
        };
    }

    @Override
    public void load() {
        // Starts only when the flag was false; if a load for this interval is already marked
        // running, the call is dropped.
        if (cacheLoader.compareAndSetLoaded(chartInterval, false, true)) {
            startLoading();
        }
    }

    @Override
    public void refreshLatest() {
        if (cacheLoader.compareAndSetLoaded(chartInterval, false, true)) {
            // An empty store needs the full path; otherwise only items after the second-to-last
            // stored date are requested.
            if (isEmpty2()) {
                startLoading();
            } else {
                fetchIncremental();
            }
        }
    }

    /**
     * Older history is not paged in; this does nothing.
     */
    @Override
    public void loadMore() {
    }

    @Override
    public void fillItems(List<NPMKLineItem> target) {
        synchronized (klineItems) {
            // clear & add
            target.clear();
            target.addAll(klineItems);
        }
    }

    @Override
    public void dispatchMessage(final Handler handler, final MessageHolder holder) {

        // Runs off the calling thread and sends the holder's message only after klineItems has
        // been refilled, so a receiver calling fillItems sees the refreshed snapshot; with a null
        // handler only the snapshot is refreshed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 读取缓存相应的K线数据
                synchronized (klineStore) {
                    loadFromStore();

                    if (handler != null) {
                        handler.obtainMessage(holder.what, holder.firstArg, holder.secondArg, holder.payload).sendToTarget();
                    }
                }
            }
        }).start();
    }

    public void startLoading() {
        // 先获取缓存数据，随后获取网络(增量)数据
        loadAsync();
    }

    public void loadAsync() {
        // With items already in memory, a background thread announces them and asks for newer
        // ones; an empty store goes to the local copy or the network.
        if (!isEmpty2()) {
            // 重加载
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 重新通知更新
                    notifyReloaded();
                }
            }).start();
        } else {
            // 加载当前需要的周期数据
            loadCachedOrFetch();
        }
    }

    public void loadCachedOrFetch() {
        // When hasNetwork() is true, message 0 makes uiHandler read the local copy, whose callback
        // ends in applyData; otherwise the full history is requested directly.
        if (hasNetwork()) {
            if (uiHandler != null) {
                uiHandler.obtainMessage(0).sendToTarget();
            }
        } else {
            fetchHistory();
        }
    }

    public void fetchHistory() {
        // The null date argument asks for the whole history of the interval rather than an
        // increment.
        klineRemote.loadKLine(new JsonCallback<ChartsKLineResponse>(ChartsKLineResponse.class) {
            @Override
            public void beforeResponse(ChartsKLineResponse chartsKLineResponse) {
                // The parsed body is handled here; onSuccess calls the three-argument overload,
                // whose body is empty.
                handleResponse(chartsKLineResponse);
            }

            @Override
            public void onSuccess(ChartsKLineResponse chartsKLineResponse, Response response, Call call) {
                handleResponse(chartsKLineResponse, response, call);
            }

            public void handleResponse(ChartsKLineResponse chartsKLineResponse) {
                if (chartsKLineResponse.isSuccess()) {

                    String storedVersion = getStoredVersion();
                    // Example: stored version "a", response "b": resetCache clears the stored
                    // version and marks a reset, then the request repeats, so the new response is
                    // not compared against "a" again.
                    if (Tools.isNotEmpty(storedVersion)
                            && !storedVersion.equals(chartsKLineResponse.getVersion())) {
                        // K线版本变更，重新获取
                        resetCache();
                        fetchHistory();
                    } else {

                        // 保存最新K线版本
                        saveVersion(chartsKLineResponse.getVersion());
                        // 应用全量数据
                        applyFullData(chartsKLineResponse.getRet());
                    }
                } else {
                    // The flag is released so a later load can retry, and code 0 carries the
                    // interval to listeners.
                    cacheLoader.setLoaded(chartInterval, false);

                    if (updateHandler != null) {
                        updateHandler.obtainMessage(0, chartInterval).sendToTarget();
                    }
                }
            }

            public void handleResponse(ChartsKLineResponse chartsKLineResponse, Response response, Call call) {

            }

            @Override
            public void onFailure(Exception e, Call call) {
                cacheLoader.setLoaded(chartInterval, false);

                if (updateHandler != null) {
                    updateHandler.obtainMessage(0, chartInterval).sendToTarget();
                }
            }
        }, chartInterval, null);
    }

    public void fetchIncremental() {
        // Date of the second-to-last stored item, or null when the store holds fewer than two
        // items.
        String dateStamp = getLastDateStamp();
        if (Tools.isNotEmpty(dateStamp)) {
            klineRemote.loadKLineSecondary(new JsonCallback<ChartsKLineResponse>(ChartsKLineResponse.class) {
                @Override
                public void beforeResponse(ChartsKLineResponse chartsKLineResponse) {
                    handleResponse(chartsKLineResponse);
                }

                @Override
                public void onSuccess(ChartsKLineResponse chartsKLineResponse, Response response, Call call) {
                    handleResponse(chartsKLineResponse, response, call);
                }

                public void handleResponse(ChartsKLineResponse chartsKLineResponse) {
                    if (chartsKLineResponse.isSuccess()) {
                        String storedVersion = getStoredVersion();
                        // Same version check as the full fetch; a mismatch discards the increment
                        // and reloads everything.
                        if (Tools.isNotEmpty(storedVersion) && !storedVersion.equals(chartsKLineResponse.getVersion())) {
                            // K线版本变更，重新获取
                            resetCache();

                            // 重新获取K线
                            fetchHistory();
                        } else {
                            // 更新K线版本
                            saveVersion(chartsKLineResponse.getVersion());

                            // 应用增量数据
                            applyIncrementalData(chartsKLineResponse.getRet());
                        }
                    } else {
                        cacheLoader.setLoaded(chartInterval, false);

                        if (updateHandler != null) {
                            updateHandler.obtainMessage(0, chartInterval).sendToTarget();
                        }
                    }
                }

                public void handleResponse(ChartsKLineResponse chartsKLineResponse, Response response, Call call) {

                }

                @Override
                public void onFailure(Exception e, Call call) {
                    cacheLoader.setLoaded(chartInterval, false);

                    if (updateHandler != null) {
                        updateHandler.obtainMessage(0, chartInterval).sendToTarget();
                    }
                }
            }, chartInterval, dateStamp);
        } else {
            // Fewer than two stored items leave no date to start from, so the local copy is
            // cleared and the full history fetched.
            resetCache();
            // 重新获取K线数据
            fetchHistory();
        }
    }

    /**
     * Replaces the stored history with the full data and clears klineItems
     */
    public void applyFullData(List<List<Object>> minDatas) {
        // A null or empty response leaves the store untouched but still releases the flag and
        // posts code 1 below.
        if (minDatas != null && minDatas.size() != 0 && klineItems != null) {
            List<NPMKLineItem> items = new ArrayList<>();
            for (List<Object> temp : minDatas) {
                items.add(new NPMKLineItem().setMinData(temp));
            }

            // 数据加入缓存
            synchronized (klineStore) {
                // The snapshot is emptied together with the store so fillItems never returns items
                // from the replaced history.
                synchronized (klineItems) {
                    klineItems.clear();
                }
                klineStore.clear();
                klineStore.addItems(items);
            }

            // 保存全量数据到本地缓存
            if (uiHandler != null) {
                // Message 1 writes the local copy with the newly saved version, leaving out the
                // newest item.
                uiHandler.obtainMessage(1, items).sendToTarget();
            }
        }

        // 重置加载状态
        cacheLoader.setLoaded(chartInterval, false);
        if (updateHandler != null) {
            // arg2 is 1 only when this full load follows a version reset; resetPending is cleared
            // only when a dispatcher is present.
            updateHandler.obtainMessage(1, 0, resetPending ? 1 : 0, chartInterval).sendToTarget();
            resetPending = false;
        }
    }

    private void applyData(List<NPMKLineItem> data) {
        // Only a non-empty list with a non-null first item is accepted; anything else falls back
        // to a full network fetch.
        if (data != null && data.size() > 0 && data.get(0) != null) {
            synchronized (klineStore) {
                klineStore.clear();
                klineStore.addItems(data);
            }

            // 重置加载状态并通知更新
            cacheLoader.setLoaded(chartInterval, false);
            if (updateHandler != null) {
                updateHandler.obtainMessage(1, chartInterval).sendToTarget();
            }

            // 做增量更新
            fetchIncremental();
        } else {
            // 重新获取数据
            fetchHistory();
        }
    }

    /**
     * Runs on a background thread from loadAsync; listeners get code 1 for the items already
     * stored, then newer items are requested.
     */
    private void notifyReloaded() {
        // 重置加载状态
        cacheLoader.setLoaded(chartInterval, false);
        if (updateHandler != null) {
            updateHandler.obtainMessage(1, chartInterval).sendToTarget();
        }

        // 增量拉取请求
        fetchIncremental();
    }

    /**
     * Set incremental data: if it starts after the second-to-last stored item,
     * removes the last stored item and appends the new items
     */
    public void applyIncrementalData(List<List<Object>> data) {

        if (data != null && data.size() != 0 && !isEmpty2()) {
            List<NPMKLineItem> items = new ArrayList<>();
            if (data.size() > 0) {
                for (List<Object> temp : data) {
                    items.add(new NPMKLineItem().setMinData(temp));
                }

                // 替换缓存数据
                synchronized (klineStore) {
                    // Example: store dates D1..D5, request sent with D4, response [D5', D6]: D5'
                    // is after D4, so D5 is removed and D5', D6 appended, giving D1..D4, D5', D6;
                    // a response starting at or before D4 leaves the store unchanged.
                    if (TimeUtils.dateCompare(items.get(0).getDateStamp(), klineStore.getItem(klineStore.size() - 2).getDateStamp()) > 0) {
                        klineStore.removeItem(klineStore.size() - 1);
                        klineStore.addItems(items);
                    }
                }

                // 追加写入本地缓存
                if (uiHandler != null) {
                    // Posted whether or not the store above changed; message 3 appends all but the
                    // newest item to the local copy.
                    uiHandler.obtainMessage(3, items).sendToTarget();
                }
            }
        }
        // 重置加载状态
        cacheLoader.setLoaded(chartInterval, false);
        if (updateHandler != null) {
            updateHandler.obtainMessage(2, chartInterval).sendToTarget();
        }
    }

    private String getStoredVersion() {
        // Version string kept per product, market and interval in ChartDataCache; resetCache sets
        // it to null.
        return ChartDataCache.getInstance().getExtra(productCode, marketCode, chartInterval);
    }

    private void saveVersion(String version) {
        ChartDataCache.getInstance().putExtra(productCode, marketCode, chartInterval, version);
    }


    private String getLastDateStamp() {
        String finalVol = null;
        synchronized (klineStore) {
            // The size check alone decides; one stored item still yields null.
            if (!klineStore.isEmpty() && klineStore.size() >= 2) {
                NPMKLineItem finalItem = klineStore.getItem(klineStore.size() - 2);
                finalVol = finalItem.getDateStamp();
            }
        }
        return finalVol;
    }

    private void loadFromStore() {
        // 读取当前周期的数据
        if (klineStore != null && !klineStore.isEmpty()) {
            synchronized (klineItems) {
                klineItems.clear();
                klineItems.addAll(klineStore.getDataByPeriod(chartInterval));
            }
        }
    }

    /**
     * Only marks state and posts message 4; the caller must start the refetch itself, as both
     * fetch paths do.
     */
    public void resetCache() {
        // 清除下存储的版本
        saveVersion(null);

        // 标记需要重置
        resetPending = true;

        // 清除本地缓存
        if (uiHandler != null) {
            uiHandler.obtainMessage(4).sendToTarget();
        }
    }

    /**
     * 缓存是否为空
     */
    @Override
    public boolean isEmpty2() {
        // Locks the store so the check does not run while another thread is between clear and
        // addItems.
        synchronized (klineStore) {
            return klineStore.isEmpty();
        }
    }

    private boolean hasNetwork() {
        // Gates every local-copy operation; when false, loadCachedOrFetch skips the local copy and
        // uiHandler drops all messages.
        return networkChecker != null && KLineDataManager.isRealmEnabled();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread constructing this loader, so the
     * loader must be built on a thread that has one, and every message below runs on that thread.
     */
    private final Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Checked again at handling time, so a message posted earlier is dropped if the check
            // now fails.
            if (!hasNetwork()) {
                return;
            }

            // obj is null for messages 0 and 4; items is used only by messages 1 and 3, which
            // always carry a list.
            List<NPMKLineItem> items = (List<NPMKLineItem>) msg.obj;

            switch (msg.what) {
                case 0:
                    // 读取本地缓存数据
                    networkChecker.loadKLines(productCode, marketCode, chartInterval, dataCallback);
                    break;
                case 1:
                    // 去除最后一条数据
                    if (items.size() >= 2) {
                        items.remove(items.size() - 1);
                        networkChecker.saveKLines(productCode, marketCode, chartInterval, getStoredVersion(), items);
                    }
                    break;
                case 3:
                    // Same trimming as message 1, but the items are appended to the existing local
                    // copy instead of replacing it.
                    if (items.size() >= 2) {
                        items.remove(items.size() - 1);
                        networkChecker.appendKLines(productCode, marketCode, chartInterval, items, true);
                    }
                    break;
                case 4:
                    // 清除磁盘缓存数据
                    networkChecker.clearKLines(productCode, marketCode, chartInterval);
                    break;
                default:
                    break;
            }
        }
    };
}
