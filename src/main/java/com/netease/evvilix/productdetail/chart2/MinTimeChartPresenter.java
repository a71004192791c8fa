/*
 * Keeps a five-day minute-price series for one market and product, filling it from a persistent
 * cache or the network and then topping up the newest day. A load starts at load or refreshLatest
 * and runs through load3 and dispatchCached, which read the persistent cache (handler message 0,
 * answered through cacheListener) or call requestFiveDay. Once the series is filled,
 * requestMinTime asks for data after the last stored timestamp. Every path shares the dayItems
 * list, guarded by synchronizing on it, and a version string held in ChartDataCache. A version
 * mismatch or an incomplete series clears everything and restarts the five-day request, and each
 * outcome resets the loader flag and posts a numbered message to notifier.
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
import com.netease.evvilix.service.response.ChartsMinTime5DayResponse;
import com.netease.evvilix.service.response.ChartsMinTimeResponse;
import com.netease.evvilix.util.TimeUtils;
import com.netease.evvilix.view.charts.BaseChartView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MinTimeChartPresenter implements KLineLoader {

    /**
     * Static hook checked at the top of most methods: when it is non-null and isNeedPatch returns
     * true for the method's id and arguments, the call goes to accessDispatch instead and the
     * method body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    //Properties
    //----------
    private boolean needsRefresh = false;
    // MARK: mark if cache is cleared while waiting for fetch

    protected MinTimeService api;

    private String marketCode, productCode;
    /**
     * Not a listener despite its name: this chart type is the key passed to the loader,
     * ChartDataCache, the persistent cache and every notifier message, separating this series from
     * other chart types of the same product.
     */
    private BaseChartView.ChartType callback;
    private LoadStateManager loader;
    private ChartEventDispatcher notifier;

    /**
     * List from ChartDataCache for this market and product; it is cleared and refilled in place
     * and never reassigned, and every multi-step read or write locks on it.
     */
    private final List<NPMMinTimeDayItem> dayItems;
    /**
     * Persistent store for the day list; it is touched only from the handler, and only while
     * isReady holds.
     */
    private MinTimeRealmCache tradingHours;
    private DataCallback cacheListener;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the presenter. Network callbacks and the thread started in load3 post here, which
     * puts every persistent-store operation in order on one thread. Codes: 0 load the day list, 1
     * save a new day list, 3 append minute items to the last day, 4 clear all days. Messages that
     * arrive while isReady is false are dropped.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isReady()) {
                switch (msg.what) {
                    case 0:
                        tradingHours.loadDayList(marketCode, productCode, callback, cacheListener);
                        break;
                    case 1:
                        List<NPMMinTimeDayItem> dayItems = (List<NPMMinTimeDayItem>) msg.obj;
                        // The version is read when the message is handled, not when it was posted;
                        // callers call saveCache before applyMinTimes so the stored list is tagged
                        // with the response's version.
                        tradingHours.saveDayList(marketCode, productCode, callback, getCachedVersion(), dayItems);
                        break;
                    case 3:
                        List<NPMMinTimeItem> items = (List<NPMMinTimeItem>) msg.obj;
                        tradingHours.appendMinItems(marketCode, productCode, callback, items, false);
                        break;
                    case 4:
                        tradingHours.clearAllDays(marketCode, productCode, callback);
                        break;
                }
            }
        }
    };

    public MinTimeChartPresenter(String marketCode, String productCode, BaseChartView.ChartType callback) {
        this.callback = callback;
        this.marketCode = marketCode;
        this.productCode = productCode;

        notifier = ChartEventDispatcher.getInstance();
        dayItems = ChartDataCache.getInstance().getTimeDayList(marketCode, productCode);
        api = new MinTimeService(marketCode, productCode);
        loader = LoadStateManager.getInstance(marketCode, productCode);
        tradingHours = new MinTimeRealmCache();
        // Receives the day list read in handler case 0; it stores the version that came with the
        // list before applyDayItems, so later version checks compare against that cached version.
        cacheListener = new DataCallback<NPMMinTimeDayItem>() {
            @Override
            public void onDataLoaded(List<NPMMinTimeDayItem> dataModels, String version) {
                saveCache(version);
                applyDayItems(dataModels);
            }
        };
    }

    //Public methods
    //--------------
    @Override
    public void load() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        // Work starts only when compareAndSetLoaded succeeds. Each finishing or failing path below
        // sets the same flag back with setLoaded(callback, false).
        if (loader.compareAndSetLoaded(callback, false, true)) {
            loadData();
        }
    }

    @Override
    public void refreshLatest() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -1388498462, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -1388498462, new Object[0]);
            return;
        }
        if (loader.compareAndSetLoaded(callback, false, true)) {
            // Nothing is held in memory yet, so the full load runs. Otherwise only the newest
            // minutes are fetched after the last stored timestamp.
            if (isEmpty2()) {
                loadData();
            } else {
                requestMinTime();
            }
        }
    }

    @Override
    public void loadMore() {
    }

    /**
     * Clears the caller's list and adds one MinuteChartPresenter per stored day, in list order,
     * all bound to the same chart view. Holding the lock stops applyMinTimes or applyDayItems from
     * swapping the days while the loop reads them.
     */
    public void fillChartItems(List<MinuteChartPresenter> items, BaseChartView chartView) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1019522000, new Object[]{items, chartView})) {
            $ledeIncementalChange.accessDispatch(this, 1019522000, new Object[]{items, chartView});
            return;
        }
        synchronized (dayItems) {
            items.clear();
            for (NPMMinTimeDayItem dayItem : dayItems) {
                MinuteChartPresenter presenter = new MinuteChartPresenter(chartView, marketCode, productCode, callback);
                presenter.loadDayData(dayItem);
                items.add(presenter);
            }
        }
    }

    @Override
    public void dispatchMessage(Handler target, MessageHolder holder) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 927268398, new Object[]{target, holder})) {
            $ledeIncementalChange.accessDispatch(this, 927268398, new Object[]{target, holder});
            return;
        }
        // A null target drops the message; otherwise the holder's what, two int arguments and
        // payload are copied into one Message and sent.
        if (target != null) {
            Message message = target.obtainMessage(holder.what, holder.firstArg, holder.secondArg, holder.payload);
            message.sendToTarget();
        }
    }

    public void loadData() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -614582169, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -614582169, new Object[0]);
            return;
        }
        load3();
    }

    public void load3() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -688155160, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -688155160, new Object[0]);
            return;
        }
        // With days already in memory, the finish is reported from a new thread and notifyLoaded
        // then calls requestMinTime, which issues a blocking-free request but runs off the
        // caller's thread.
        if (!isEmpty2()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    notifyLoaded();
                }
            }).start();
            // MARK: notify load complete
        } else {
            dispatchCached();
        }
    }

    public void dispatchCached() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1696822831, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 1696822831, new Object[0]);
            return;
        }
        // With the persistent store available, its day list is read on the handler thread and the
        // result comes back through cacheListener. Without it, the five days are fetched from the
        // network.
        if (isReady()) {
            if (handler != null) {
                handler.obtainMessage(0).sendToTarget();
            }
            // MARK: ask the handler to load the cached data
        } else {
            requestFiveDay();
        }
    }

    public void requestFiveDay() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -73991913, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -73991913, new Object[0]);
            return;
        }
        api.loadMinTime5Day(new JsonCallback<ChartsMinTime5DayResponse>(ChartsMinTime5DayResponse.class) {
            @Override
            public void beforeResponse(ChartsMinTime5DayResponse data) {
                handleResponse(data);
            }

            @Override
            public void onSuccess(ChartsMinTime5DayResponse data, Response response, Call call) {
                handleRawResponse(data, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                loader.setLoaded(callback, false);
                if (notifier != null) {
                    notifier.obtainMessage(0, callback).sendToTarget();
                }
            }

            public void handleResponse(ChartsMinTime5DayResponse response) {
                if (response.isSuccess()) {
                    List<ChartsMinTimeResponse.ChartsMinTime> values = response.getRet();
                    if (values != null && values.size() != 0) {
                        String version = getCachedVersion();
                        // If a version is stored and the server reports another one, the cached
                        // series is obsolete. clearCache stores a null version, sets needsRefresh
                        // and clears the persistent days, then the five days are requested again.
                        // With no stored version, the response's version is saved and its days
                        // applied.
                        if (Tools.isNotEmpty(version) && !version.equals(response.getVersion())) {
                            clearCache();
                            requestFiveDay();
                        } else {
                            saveCache(response.getVersion());
                            applyMinTimes(values);
                        }
                    } else {
                        // A successful reply with no days is reported the same way as a failure.
                        loader.setLoaded(callback, false);
                        if (notifier != null) {
                            notifier.obtainMessage(0, callback).sendToTarget();
                        }
                    }
                } else {
                    loader.setLoaded(callback, false);
                    if (notifier != null) {
                        notifier.obtainMessage(0, callback).sendToTarget();
                    }
                }
            }

            public void handleRawResponse(ChartsMinTime5DayResponse response, Response raw, Call call) {
            }
        });
    }

    public void requestMinTime() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1412762190, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 1412762190, new Object[0]);
            return;
        }
        // MARK: request only the latest day when five days are cached, otherwise reload the five days
        String lastDateStamp = lastDateStamp();
        if (Tools.isNotEmpty(lastDateStamp)) {
            api.loadMinTimeOnDate(new JsonCallback<ChartsMinTimeResponse>(ChartsMinTimeResponse.class) {
                @Override
                public void beforeResponse(ChartsMinTimeResponse data) {
                    handleResponse(data);
                }

                @Override
                public void onSuccess(ChartsMinTimeResponse data, Response response, Call call) {
                    handleRawResponse(data, response, call);
                }

                @Override
                public void onFailure(Exception e, Call call) {
                    loader.setLoaded(callback, false);
                    if (notifier != null) {
                        notifier.obtainMessage(0, callback).sendToTarget();
                    }
                }

                public void handleResponse(ChartsMinTimeResponse response) {
                    if (response.isSuccess()) {
                        boolean incomplete;
                        synchronized (dayItems) {
                            // Day index 4 is the fifth day, the one new minutes are appended to.
                            // Fewer than five days, or an empty fifth day, means the series cannot
                            // be extended, so it is rebuilt from a fresh five-day request.
                            incomplete = isEmpty2() || dayItems.size() < 5 || dayItems.get(4).isEmpty();
                        }
                        if (incomplete) {
                            // MARK: check whether there are 5 days to append the last day data
                            clearCache();
                            requestFiveDay();
                        } else {
                            ChartsMinTimeResponse.ChartsMinTime minTime = response.getRet();
                            if (minTime != null && minTime.getData() != null) {
                                String version = getCachedVersion();
                                // Same version rule as the five-day request: a changed version
                                // discards the cache and reloads all five days instead of
                                // appending.
                                if (Tools.isNotEmpty(version) && !version.equals(response.getVersion())) {
                                    clearCache();
                                    requestFiveDay();
                                } else {
                                    // The version is saved before appending, so the handler's
                                    // later work sees the version of this response.
                                    saveCache(response.getVersion());
                                    appendMinTimes(minTime.getData());
                                }
                            } else {
                                loader.setLoaded(callback, false);
                                if (notifier != null) {
                                    notifier.obtainMessage(0, callback).sendToTarget();
                                }
                            }
                        }
                    } else {
                        loader.setLoaded(callback, false);
                        if (notifier != null) {
                            notifier.obtainMessage(0, callback).sendToTarget();
                        }
                    }
                }

                public void handleRawResponse(ChartsMinTimeResponse response, Response raw, Call call) {
                }
            }, lastDateStamp);
        } else {
            // MARK: no five-day data cached, reset it and request the five days
            clearCache();
            requestFiveDay();
        }
    }

    /**
     * Each ChartsMinTime becomes one NPMMinTimeDayItem holding its previous close and its data, in
     * response order. The new list replaces dayItems under the lock, is saved through handler
     * message 1, and notifier gets message 1.
     */
    public void applyMinTimes(List<ChartsMinTimeResponse.ChartsMinTime> dataList) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -2047465062, new Object[]{dataList})) {
            $ledeIncementalChange.accessDispatch(this, -2047465062, new Object[]{dataList});
            return;
        }
        List<NPMMinTimeDayItem> props = new ArrayList<>();
        for (ChartsMinTimeResponse.ChartsMinTime data : dataList) {
            NPMMinTimeDayItem values = new NPMMinTimeDayItem();
            values.setLastClosePrice(data.getLastClosePrice());
            values.setData5Day(data.getData());
            props.add(values);
        }
        synchronized (dayItems) {
            dayItems.clear();
            dayItems.addAll(props);
        }
        if (handler != null) {
            handler.obtainMessage(1, props).sendToTarget();
        }
        loader.setLoaded(callback, false);
        if (notifier != null) {
            // arg1 is always 0; arg2 is 1 when clearCache ran since the last such message, telling
            // the receiver the earlier series was discarded. The flag is reset only when notifier
            // is non-null.
            notifier.obtainMessage(1, 0, needsRefresh ? 1 : 0, callback).sendToTarget();
            needsRefresh = false;
        }
    }

    //Callback methods
    //----------------
    private void applyDayItems(List<NPMMinTimeDayItem> dayItems) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1662819810, new Object[]{dayItems})) {
            $ledeIncementalChange.accessDispatch(this, 1662819810, new Object[]{dayItems});
            return;
        }
        // A null or empty list, or one whose first day has no items, is treated as no usable
        // cache: the store is cleared and the five days are fetched.
        if (dayItems == null || dayItems.size() <= 0 || dayItems.get(0).isEmpty()) {
            // MARK: nothing cached, reset the cache and request the five days
            clearCache();
            requestFiveDay();
        } else {
            // Cached days replace the in-memory list and are reported as loaded with message 1
            // before requestMinTime fetches anything newer.
            synchronized (this.dayItems) {
                this.dayItems.clear();
                this.dayItems.addAll(dayItems);

                loader.setLoaded(callback, false);
                if (notifier != null) {
                    notifier.obtainMessage(1, callback).sendToTarget();
                }
            }
            requestMinTime();
        }
    }

    private void notifyLoaded() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -451897731, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, -451897731, new Object[0]);
            return;
        }
        loader.setLoaded(callback, false);
        if (notifier != null) {
            notifier.obtainMessage(1, callback).sendToTarget();
        }
        requestMinTime();
    }

    /**
     * Each raw row becomes one NPMMinTimeItem. The rows join the fifth day only when
     * TimeUtils.dateCompare puts the first new timestamp after the last stored one with a positive
     * result, so a repeat of data already held is not added twice in memory.
     */
    public void appendMinTimes(List<List<Object>> dataList) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1803463953, new Object[]{dataList})) {
            $ledeIncementalChange.accessDispatch(this, 1803463953, new Object[]{dataList});
            return;
        }
        if (dataList != null && dataList.size() != 0 && !isEmpty2()) {
            List<NPMMinTimeItem> values = new ArrayList<>();
            for (List<Object> data : dataList) {
                NPMMinTimeItem minTime = new NPMMinTimeItem();
                minTime.setData(data);
                values.add(minTime);
            }
            synchronized (dayItems) {
                NPMMinTimeDayItem last = dayItems.get(4);
                List<NPMMinTimeItem> dataArray = last.getItems();
                String newDateStamp = values.get(0).getDateStamp();
                String lastDateStamp = dataArray.get(dataArray.size() - 1).getDateStamp();
                if (TimeUtils.dateCompare(newDateStamp, lastDateStamp) > 0) {
                    dataArray.addAll(values);
                }
            }
            // The append message to the persistent store is posted whenever the rows were
            // non-empty and days were held, whatever the date comparison above decided.
            if (handler != null) {
                handler.obtainMessage(3, values).sendToTarget();
            }
        }

        // This runs even when nothing was appended, so every single-day reply that reaches here
        // ends the load with notifier message 2.
        loader.setLoaded(callback, false);
        if (notifier != null) {
            notifier.obtainMessage(2, callback).sendToTarget();
        }
    }

    //Accessory methods
    //-----------------
    private String lastDateStamp() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 2013455421, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 2013455421, new Object[0]);
        }
        synchronized (dayItems) {
            // The chained access reads the last item of the last day. For example, with five days
            // and 240 items in the fifth, it returns the timestamp of the item at index 239. Any
            // other day count, or an empty or null last day, gives null.
            if (!isEmpty2() && dayItems.size() == 5 && dayItems.get(dayItems.size() - 1) != null && !dayItems.get(dayItems.size() - 1).isEmpty()) {
                return dayItems.get(dayItems.size() - 1).getItems().get(dayItems.get(dayItems.size() - 1).getItems().size() - 1).getDateStamp();
            }
        }
        return null;
    }

    private String getCachedVersion() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[]{})) {
            return (String) $ledeIncementalChange.accessDispatch(this, 714076055, new Object[0]);
        }
        // The version string stored in ChartDataCache for this market, product and chart type; the
        // two request handlers compare it with each response's version.
        return ChartDataCache.getInstance().getExtra(marketCode, productCode, callback);
    }

    private void saveCache(String extra) {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{extra})) {
            $ledeIncementalChange.accessDispatch(this, 779193383, new Object[]{extra});
            return;
        }
        ChartDataCache.getInstance().putExtra(marketCode, productCode, callback, extra);
    }

    private void clearCache() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 2022597206, new Object[]{})) {
            $ledeIncementalChange.accessDispatch(this, 2022597206, new Object[0]);
            return;
        }
        // Clearing stores a null version, so the next response's version is accepted rather than
        // compared against the old one. Setting needsRefresh makes the next message-1 report mark
        // the series as replaced, and handler message 4 deletes the persistent days.
        saveCache(null);
        needsRefresh = true;
        if (handler != null) {
            handler.obtainMessage(4).sendToTarget();
        }
    }

    @Override
    public boolean isEmpty2() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, -242754226, new Object[]{})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -242754226, new Object[0]);
        }
        // Empty means no days at all; a list of five days with empty contents still counts as
        // non-empty here, which is why the request paths check the last day separately.
        return dayItems == null || dayItems.size() <= 0;
    }

    private boolean isReady() {
        if (null != $ledeIncementalChange && $ledeIncementalChange.isNeedPatch(this, 1216277195, new Object[]{})) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, 1216277195, new Object[0]);
        }
        // The handler runs store operations, and dispatchCached reads the store, only when the
        // store object exists and MinTimeRealmCache.isRealmEnabled returns true.
        return tradingHours != null && MinTimeRealmCache.isRealmEnabled();
    }
}
