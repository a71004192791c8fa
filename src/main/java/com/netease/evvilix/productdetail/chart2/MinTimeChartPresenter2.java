/*
 * Loads and holds the minute-level chart points for one product, market and chart period, taking
 * them from memory, from a Realm-backed local cache or from the network. load and refreshLatest
 * start work only when compareAndSetLoaded(period, false, true) on the shared LoadStateManager
 * succeeds, and every finishing path sets that flag back to false and posts to the shared
 * ChartEventDispatcher: what 0 on failure, 1 after full or cached data, 2 after an increment.
 * Cache reads and writes go through the internal Handler, and cached day items come back through
 * dataCallback, which stores their version, applies them and then asks the server for points after
 * the last date stamp. A server version that differs from the stored one clears the cache and
 * starts a full refetch.
 */
package com.netease.evvilix.productdetail.chart2;

import android.os.Handler;
import android.os.Message;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.http.JsonCallback;
import com.netease.evvilix.model.NPMMinTimeDayItem;
import com.netease.evvilix.model.NPMMinTimeItem;
import com.netease.evvilix.productdetail.chart.MinTimeService;
import com.netease.evvilix.productdetail.utils.ChartDataCache;
import com.netease.evvilix.productdetail.utils.ChartEventDispatcher;
import com.netease.evvilix.productdetail.utils.DataCallback;
import com.netease.evvilix.productdetail.utils.LoadStateManager;
import com.netease.evvilix.productdetail.utils.MessageHolder;
import com.netease.evvilix.productdetail.utils.MinTimeRealmCache;
import com.netease.evvilix.service.response.ChartsMinTimeResponse;
import com.netease.evvilix.util.TimeUtils;
import com.netease.evvilix.view.charts.BaseChartView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MinTimeChartPresenter2 implements KLineLoader {
    /**
     * When set and isNeedPatch answers true for a method's integer key, that method forwards its
     * call and arguments to accessDispatch, returns that result and skips its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Set by clearCache and sent as arg2 of the next what-1 message from applyFullData, so the
     * receiver learns that the cache was dropped before this full load; reset right after that
     * message is sent.
     */
    private boolean needsRefresh = false;

    private String productCode;
    private String marketCode;
    private BaseChartView.ChartType chartPeriod;
    private LoadStateManager loadingState;
    private ChartEventDispatcher updateHandler;
    private MinTimeService api;
    private MinTimeRealmCache cacheHelper;
    /**
     * Carries the last close price that fillItems returns and that a full save writes to the
     * cache.
     */
    private NPMMinTimeDayItem dayItem;
    private DataCallback dataCallback;

    public MinTimeChartPresenter2(String code, String marketCode, BaseChartView.ChartType type) {
        this.productCode = code;
        this.marketCode = marketCode;
        this.chartPeriod = type;
        updateHandler = ChartEventDispatcher.getInstance();
        // TIME_TODAY takes its day item and point list from ChartDataCache; every other period
        // starts with an empty day item and an empty list.
        if(type == BaseChartView.ChartType.TIME_TODAY) {
            dayItem = ChartDataCache.getInstance().getMinTimeDay(code, marketCode);
            items = dayItem.getItems();
        } else {
            dayItem = new NPMMinTimeDayItem();
            items = new ArrayList<>();
        }
        api = new MinTimeService(code, marketCode);
        loadingState = LoadStateManager.getInstance(code, marketCode);
        cacheHelper = new MinTimeRealmCache();
        // Called by cacheHelper.loadDayItems when the handler runs case 0; stores the cached
        // version first so the increment fetched next is compared against it.
        dataCallback = new DataCallback<NPMMinTimeDayItem >(){

            @Override
            public void onDataLoaded(List<NPMMinTimeDayItem> items, String version) {
                MinTimeChartPresenter2.this.saveVersion(version);
                MinTimeChartPresenter2.this.applyDayData(items);
            }
        };
    }

    @Override
    public void load() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }
        // If the flag is already true the call does nothing, so repeated load calls start no
        // second load.
        if(loadingState.compareAndSetLoaded(this.chartPeriod, false, true)) {
            loadData();
        }
    }

    // 分时图不对外提供 loadMore
    @Override
    public void loadMore() {
    }

    @Override
    public void refreshLatest() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1388498462, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1388498462);
            return;
        }
        if(loadingState.compareAndSetLoaded(this.chartPeriod, false, true)) {
            // With no points held, an increment has no start date, so the full load path is taken
            // instead.
            if(isEmpty2()) {
                loadData();
                return;
            }

            fetchIncrement();
        }
    }

    /**
     * The parameter list shadows the field; the caller's list is cleared and refilled with a
     * snapshot of this.items, and the day's last close price is returned with it.
     */
    public float fillItems(List<NPMMinTimeItem> items) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -318637674, new Object[]{items})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -318637674, items)).floatValue();
        }

        // Holding the same lock the writers use keeps the copy from mixing an old and a new
        // series.
        synchronized (this.items) {
            items.clear();
            items.addAll(this.items);
            return dayItem.getLastClosePrice();
        }
    }

    @Override
    public boolean isEmpty2() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -242754226, new Object[0]))
            return (Boolean) $ledeIncementalChange.accessDispatch(this, -242754226);
        return items == null || items.size() <= 0;
    }

    public int size() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0]))
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        return items != null ? items.size() : 0;
    }

    @Override
    public void dispatchMessage(Handler toHandler, MessageHolder msgHolder) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 927268398, new Object[]{toHandler, msgHolder})) {
            $ledeIncementalChange.accessDispatch(this, 927268398, toHandler, msgHolder);
            return;
        }

        // The holder's what, firstArg, secondArg and payload become the message's what, arg1, arg2
        // and obj; a null handler drops the message.
        if(toHandler != null) {
            toHandler.obtainMessage(msgHolder.what, msgHolder.firstArg,
                    msgHolder.secondArg, msgHolder.payload).sendToTarget();
        }
    }

    /**
     * Built without a Looper argument, so it runs its messages on the looper of the thread that
     * constructs the presenter; that thread must have one.
     */
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // While Realm is disabled every cache message is dropped, including the case 0 read.
            if(!hasCache())
                return;

            // obj holds a point list only for what 1 and 3; for 0 and 4 it is null and unused.
            List<NPMMinTimeItem> items = (List<NPMMinTimeItem>)msg.obj;
            switch (msg.what) {
                // 读取本地缓存
                case 0:
                    cacheHelper.loadDayItems(productCode, marketCode, chartPeriod, dataCallback);
                    break;
                // 保存全量数据
                case 1:
                    cacheHelper.saveDayItem(productCode, marketCode, chartPeriod, getCachedVersion(), items, dayItem.getLastClosePrice());
                    break;
                // 保存增量数据
                case 3:
                    cacheHelper.saveMinItems(productCode, marketCode, chartPeriod, items, false);
                    break;
                // 清除本地缓存
                case 4:
                    cacheHelper.clearDayItem(productCode, marketCode, chartPeriod);
                    break;
            }
        }
    };
    /**
     * Read by chart consumers and written from network callbacks and cache results; every write
     * locks on this list.
     */
    private final List<NPMMinTimeItem> items;

    /**
     * Returns the date stamp of the newest point, or null when no points are held.
     */
    private String lastDateStamp() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2013455421, new Object[0]))
            return (String) $ledeIncementalChange.accessDispatch(this, 2013455421);
        String lastDisplayDate = null;
        if (!isEmpty2()) {
            lastDisplayDate = items.get(size() - 1).getDateStamp();
        }
        return lastDisplayDate;
    }

    public void loadData() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -614582169, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -614582169);
            return;
        }
        loadOrFetch();
    }

    public void loadOrFetch() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -688155160, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -688155160);
            return;
        }
        // With points already in memory no cache read is needed: a background thread reports them
        // and fetches what came after.
        if(!isEmpty2()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    notifyLocalLoaded();
                }
            }).start();
        } else {
            loadFromLocal();
        }
    }

    public void loadFromLocal() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1696822831, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1696822831);
            return;
        }
        // A usable cache is read asynchronously through case 0 and dataCallback; otherwise the
        // full series comes from the network.
        if(hasCache()) {
            if (handler != null) {
                handler.obtainMessage(0).sendToTarget();
            }
        } else {
            fetchFullData();
        }
    }

    public void fetchFullData() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -73991913, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -73991913);
            return;
        }
        // All work happens in beforeResponse; onSuccess is left empty.
        api.loadMinTime(new JsonCallback<ChartsMinTimeResponse>(ChartsMinTimeResponse.class) {

            @Override
            public void beforeResponse(ChartsMinTimeResponse response) {
                if(response.isSuccess()) {
                    ChartsMinTimeResponse.ChartsMinTime results = response.getRet();
                    if (results != null && results.getData() != null) {
                        final String cachedVersion = getCachedVersion();
                        // A stored version blocks the response only when it is non-empty and
                        // differs. Example: stored a, server b, so clearCache nulls the stored
                        // version and posts case 4, the refetch then sees an empty stored version
                        // and accepts b.
                        if(Tools.isNotEmpty(cachedVersion)
                                && !cachedVersion.equals(response.getVersion())) {
                            // 缓存版本不一致，清除数据并重新请求
                            clearCache();
                            fetchFullData();
                        } else {
                            MinTimeChartPresenter2.this.saveVersion(response.getVersion());
                            // The close price is set before applyFullData so the case 1 save
                            // writes the new value.
                            dayItem.setLastClosePrice(results.getLastClosePrice());
                            applyFullData(results.getData());
                        }
                    } else {
                        // A successful response with no data still frees the flag and reports
                        // failure with what 0.
                        loadingState.setLoaded(chartPeriod, false);
                        if (updateHandler != null) {
                            updateHandler.obtainMessage(0, chartPeriod).sendToTarget();
                        }
                    }
                } else {
                    loadingState.setLoaded(chartPeriod, false);
                    if (updateHandler != null) {
                        updateHandler.obtainMessage(0, chartPeriod).sendToTarget();
                    }
                }
            }

            @Override
            public void onSuccess(ChartsMinTimeResponse response, Response httpResponse, Call call) {

            }

            @Override
            public void onFailure(Exception e, Call call) {
                // Network errors end the same way as empty responses, so the flag never stays
                // true.
                loadingState.setLoaded(chartPeriod, false);
                if (updateHandler != null) {
                    updateHandler.obtainMessage(0, chartPeriod).sendToTarget();
                }
            }

        });
    }

    /**
     * The version lives as the extra value in ChartDataCache under product, market and period; it
     * is null after clearCache.
     */
    private String getCachedVersion() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0]))
           return (String) $ledeIncementalChange.accessDispatch(this, 714076055);
        return ChartDataCache.getInstance().getExtra(productCode, marketCode, chartPeriod);
    }

    private void saveVersion(String version) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{version})) {
            $ledeIncementalChange.accessDispatch(this, 779193383, version);
            return;
        }

        ChartDataCache.getInstance().putExtra(productCode, marketCode, chartPeriod, version);
    }

    /**
     * Nulling the version first lets the following full fetch accept whatever version the server
     * returns.
     */
    private void clearCache() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2022597206, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 2022597206);
            return;
        }

        saveVersion(null);
        needsRefresh = true;
        if(handler != null) {
            handler.obtainMessage(4).sendToTarget();
        }
    }

    public void fetchIncrement() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1412762190, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1412762190);
            return;
        }
        // The increment request is keyed on the newest held date stamp.
        String lastDisplayDate = lastDateStamp();
        if(Tools.isNotEmpty(lastDisplayDate)) {
            api.loadMinTimeOnDate(new JsonCallback<ChartsMinTimeResponse>(ChartsMinTimeResponse.class) {

                @Override
                public void beforeResponse(ChartsMinTimeResponse response) {
                    if(response.isSuccess()) {
                        ChartsMinTimeResponse.ChartsMinTime results = response.getRet();
                        if (results != null && results.getData() != null) {
                            final String cachedVersion = getCachedVersion();
                            if (Tools.isNotEmpty(cachedVersion)
                                    && !cachedVersion.equals(response.getVersion())) {
                                // 缓存版本不一致，清除数据并重新请求
                                clearCache();
                                // The refetch replaces the whole series, and needsRefresh tells
                                // the receiver of what 1 that the old one was discarded.
                                fetchFullData();
                            } else {
                                MinTimeChartPresenter2.this.saveVersion(response.getVersion());
                                appendIncrement(results.getData());
                            }
                        } else {
                            loadingState.setLoaded(chartPeriod, false);
                            if (updateHandler != null) {
                                updateHandler.obtainMessage(0, chartPeriod).sendToTarget();
                            }
                        }
                    } else {
                        loadingState.setLoaded(chartPeriod, false);
                        if (updateHandler != null) {
                            updateHandler.obtainMessage(0, chartPeriod).sendToTarget();
                        }
                    }
                }

                @Override
                public void onSuccess(ChartsMinTimeResponse response, Response httpResponse, Call call) {

                }

                @Override
                public void onFailure(Exception e, Call call) {
                    loadingState.setLoaded(chartPeriod, false);
                    if (updateHandler != null) {
                        updateHandler.obtainMessage(0, chartPeriod).sendToTarget();
                    }
                }

            }, lastDisplayDate);
        } else {
            // 清除缓存，重新拉取全量数据
            clearCache();
            fetchFullData();
        }

    }

    /**
     * Each raw row becomes one NPMMinTimeItem through setData; the held list is replaced under the
     * lock, the new list is posted as case 1 for saving, and listeners get what 1 with arg1 0 and
     * arg2 from needsRefresh. A null or empty dataList keeps the old points and reports what 0.
     */
    public void applyFullData(List<List<Object>> dataList) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2047465062, new Object[]{dataList})) {
            $ledeIncementalChange.accessDispatch(this, -2047465062, dataList);
            return;
        }
        if(dataList != null && dataList.size() != 0 && items != null) {
            List<NPMMinTimeItem> items = new ArrayList<NPMMinTimeItem>();
            for(List<Object> it : dataList) {
                NPMMinTimeItem ki = new NPMMinTimeItem();
                ki.setData(it);
                items.add(ki);
            }
            synchronized (this.items) {
                this.items.clear();
                this.items.addAll(items);
            }

            if (handler != null) {
                handler.obtainMessage(1, items).sendToTarget();
            }
            loadingState.setLoaded(chartPeriod, false);
            if (updateHandler != null) {
                // needsRefresh is cleared only when the message could be sent, so without a
                // dispatcher it carries over to the next full load.
                updateHandler.obtainMessage(1, 0, needsRefresh ? 1 : 0, chartPeriod).sendToTarget();
                needsRefresh = false;
            }
        } else {
            loadingState.setLoaded(chartPeriod, false);
            if(updateHandler != null) {
                updateHandler.obtainMessage(0, chartPeriod).sendToTarget();
            }
        }
    }

    /**
     * Only the first cached day item is used. Its points and close price replace the held ones and
     * listeners get what 1; fetchIncrement then asks for points newer than the cache. An empty or
     * null result falls back to a full fetch.
     */
    private void applyDayData(List<NPMMinTimeDayItem> dayItems) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1662819810, new Object[]{dayItems})) {
            $ledeIncementalChange.accessDispatch(this, 1662819810, dayItems);
            return;
        }

        if(dayItems != null && dayItems.size() > 0 && dayItems.get(0) != null) {
            synchronized (this.items) {
                this.items.clear();
                this.items.addAll(dayItems.get(0).getItems());
                dayItem.setLastClosePrice(dayItems.get(0).getLastClosePrice());

                loadingState.setLoaded(chartPeriod, false);
                if(updateHandler != null) {
                    updateHandler.obtainMessage(1, chartPeriod).sendToTarget();
                }
            }

            fetchIncrement();
        } else{
            fetchFullData();
        }
    }

    /**
     * Runs on its own thread from loadOrFetch; reports the held points at once, then updates them
     * from the network.
     */
    private void notifyLocalLoaded() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -451897731, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -451897731);
            return;
        }

        loadingState.setLoaded(chartPeriod, false);
        if(updateHandler != null) {
            updateHandler.obtainMessage(1, chartPeriod).sendToTarget();
        }
        fetchIncrement();
    }

    /**
     * Runs only when both the new rows and the held list are non-empty. The held list is extended
     * only when the first new stamp is later than the last held one, so a stamp equal to the last
     * held one (dateCompare 0) adds nothing. Either way the flag is freed and what 2 is posted.
     */
    public void appendIncrement(List<List<Object>> dataList) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1803463953, new Object[]{dataList})) {
            $ledeIncementalChange.accessDispatch(this, 1803463953, dataList);
            return;
        }
        if(dataList != null && dataList.size() != 0 && !this.isEmpty2()){
            List<NPMMinTimeItem> items = new ArrayList<NPMMinTimeItem>();
            for(List<Object> it: dataList) {
                NPMMinTimeItem ki = new NPMMinTimeItem();
                ki.setData(it);
                items.add(ki);
            }

            synchronized (this.items) {
                // Only the first new row is compared; later rows in the batch are assumed to
                // follow it in time.
                int dateCompare = TimeUtils.dateCompare(items.get(0).getDateStamp(),
                        this.items.get(this.size() - 1).getDateStamp());

                // 只追加晚于当前最后一条的数据
                if (dateCompare > 0) {
                    this.items.addAll(items);
                }
            }

            if(handler != null) {
                handler.obtainMessage(3, items).sendToTarget();
            }
        }
        loadingState.setLoaded(chartPeriod, false);
        if(updateHandler != null) {
            updateHandler.obtainMessage(2, chartPeriod).sendToTarget();
        }
    }

    private boolean hasCache() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1216277195, new Object[0]))
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 1216277195);
        // The cache counts as available only while Realm is enabled globally and a cache helper
        // exists.
        return this.cacheHelper != null && MinTimeRealmCache.isRealmEnabled();
    }
}
