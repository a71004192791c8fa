/*
 * Keeps the in-memory K-line list for one symbol, market and chart type, and fills or extends it
 * from a stored copy or from KLineService requests. load, refreshLatest and loadMore share a
 * per-chart-type flag in LoadStateManager, so only one request runs at a time, and each response
 * or failure path sets the flag back to false. Responses are checked against a cached version
 * string; a mismatch clears everything and triggers a full reload. After a merge, the private
 * handler posts the change to KLineDataManager so the stored copy follows the in-memory list.
 * ChartEventDispatcher then gets an event: 0 for failure, 1 for full data, 2 for newer data and 3
 * for older data.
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

public class KLinePresenter implements KLineDataSource {
    /**
     * Obtained from ChartDataCache for this symbol, market and chart type; the methods here that
     * change it hold its monitor while doing so.
     */
    private final List<NPMKLineItem> items;
    private BaseChartView.ChartType chartType = BaseChartView.ChartType.KLINE_DAY;
    private String symbol;
    private String market;
    private ChartEventDispatcher messageDispatcher;
    private KLineService api;
    private final MinuteKLineCache store;
    /**
     * Holds the per-chart-type busy flag that the public entry points test and set, and that the
     * apply and failure paths clear.
     */
    private LoadStateManager loadState;
    private KLineDataManager networkChecker;
    private DataCallback loadCallback;
    /**
     * Set after a reset; passed along with the next full-data event.
     */
    private boolean refreshPending = false;

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that
     * constructs the presenter and runs persistence work there. It mirrors in-memory changes into
     * KLineDataManager.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When isNetworkReady is false, every persistence message is dropped and nothing is
            // loaded, saved or cleared.
            if (!isNetworkReady()) {
                return;
            }

            // obj is a list only for messages 2, 3 and 1; for messages 0 and 4 it is null and goes
            // unused.
            List<NPMKLineItem> target = (List<NPMKLineItem>) msg.obj;
            switch (msg.what) {
                case 0: // load stored lines
                    networkChecker.loadKLines(symbol, market, chartType, loadCallback);
                    break;
                case 4: // clear stored lines
                    networkChecker.clearKLines(symbol, market, chartType);
                    break;
                case 2: // older lines loaded
                    networkChecker.prependKLines(symbol, market, chartType, target);
                    break;
                case 3: // newer lines loaded
                    networkChecker.appendKLines(symbol, market, chartType, target, true);
                    break;
                case 1: // full data loaded
                    // The version was saved before applyFullData ran, so the stored rows are
                    // tagged with the version they came with.
                    String version = getCachedVersion();
                    networkChecker.saveKLines(symbol, market, chartType, version, target);
                    break;
                default:
                    break;
            }
        }
    };

    public KLinePresenter(String symbol, String market, BaseChartView.ChartType chartType) {
        this.symbol = symbol;
        this.market = market;
        this.chartType = chartType;
        this.messageDispatcher = ChartEventDispatcher.getInstance();

        items = ChartDataCache.getInstance().getKLines(symbol, market, chartType);
        api = new KLineService(symbol, market);
        store = MinuteKLineCache.getInstance(symbol, market);
        loadState = LoadStateManager.getInstance(symbol, market);
        networkChecker = new KLineDataManager();
        // Receives the stored copy requested by message 0; it caches its version first so later
        // responses are compared against it, then installs the rows.
        loadCallback = new DataCallback<NPMKLineItem>() {
            @Override
            public void onDataLoaded(List<NPMKLineItem> result, String version) {
                saveVersion(version);
                applyInitialData(result);
            }
        };
    }

    @Override
    public void load() {
        // Proceeds only when compareAndSetLoaded switches the flag from false to true; a call made
        // while a request is still busy does nothing.
        if (loadState.compareAndSetLoaded(chartType, false, true)) {
            loadData();
        }
    }

    @Override
    public void refreshLatest() {
        if (loadState.compareAndSetLoaded(chartType, false, true)) {
            // With nothing loaded there is no date to extend from, so it falls back to the full
            // load path.
            if (isEmpty2()) {
                loadData();
            } else {
                fetchNewer();
            }
        }
    }

    @Override
    public void loadMore() {
        if (loadState.compareAndSetLoaded(chartType, false, true)) {
            // Like refreshLatest, but extends the list backwards from its first item's date.
            if (isEmpty2()) {
                loadData();
            } else {
                fetchOlder();
            }
        }
    }

    public void loadData() {
        startLoad();
    }

    /**
     * With items already present, the event and the fetch of newer rows run on a new background
     * thread. With none, it tries the stored copy or the network.
     */
    public void startLoad() {
        if (!(isEmpty2())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchNewerAfterLoad();
                }
            }).start();
        } else {
            loadCachedOrFetch();
        }
    }

    /**
     * Message 0 makes the handler call loadKLines, and the result arrives at loadCallback. If
     * persistence is unavailable, it goes straight to the network.
     */
    public void loadCachedOrFetch() {
        if (isNetworkReady()) {
            if (handler != null) {
                handler.obtainMessage(0).sendToTarget();
            }
        } else {
            fetchKLine();
        }
    }

    /**
     * Requests the full series, with a null date stamp.
     */
    public void fetchKLine() {
        api.loadKLine(new JsonCallback<ChartsKLineResponse>(ChartsKLineResponse.class) {
            @Override
            public void beforeResponse(ChartsKLineResponse response) {
                handleResponse(response);
            }

            @Override
            public void onSuccess(ChartsKLineResponse response, Response response1, Call call) {
                handleResponse(response, response1, call);
            }

            public void handleResponse(ChartsKLineResponse response) {
                if (response.isSuccess()) {
                    String version = getCachedVersion();
                    // Example: cached version "a" and response version "b" trigger resetData,
                    // which stores a null version, and then another full fetch. Without a cached
                    // version, any response version is accepted and saved.
                    if (Tools.isNotEmpty(version) && !version.equals(response.getVersion())) {
                        resetData();
                        fetchKLine();
                    } else {
                        saveVersion(response.getVersion());
                        applyFullData(response.getRet());
                    }
                } else {
                    // Clears the busy flag so the next request can run, then reports failure as
                    // event 0.
                    loadState.setLoaded(chartType, false);
                    if (messageDispatcher != null) {
                        messageDispatcher.obtainMessage(0, chartType).sendToTarget();
                    }
                }
            }

            public void handleResponse(ChartsKLineResponse response, Response response1, Call call) {

            }

            @Override
            public void onFailure(Exception e, Call call) {
                loadState.setLoaded(chartType, false);
                if (messageDispatcher != null) {
                    messageDispatcher.obtainMessage(0, chartType).sendToTarget();
                }
            }
        }, chartType, null);
    }

    /**
     * Asks for rows from the second-to-last item's date onward, so the response can replace the
     * newest item as well as add later ones.
     */
    public void fetchNewer() {
        String dateStamp = getPreviousDateStamp();
        if (Tools.isNotEmpty(dateStamp)) {
            api.loadKLineSecondary(new JsonCallback<ChartsKLineResponse>(ChartsKLineResponse.class) {
                @Override
                public void beforeResponse(ChartsKLineResponse response) {
                    handleResponse(response);
                }

                @Override
                public void onSuccess(ChartsKLineResponse response, Response response1, Call call) {
                    handleResponse(response, response1, call);
                }

                // Same version check and failure handling as fetchKLine, but a matching response
                // is merged at the end of the list.
                public void handleResponse(ChartsKLineResponse response) {
                    if (response.isSuccess()) {
                        String version = getCachedVersion();
                        if (Tools.isNotEmpty(version) && !version.equals(response.getVersion())) {
                            resetData();
                            fetchKLine();
                        } else {
                            saveVersion(response.getVersion());
                            applyNewerData(response.getRet());
                        }
                    } else {
                        loadState.setLoaded(chartType, false);
                        if (messageDispatcher != null) {
                            messageDispatcher.obtainMessage(0, chartType).sendToTarget();
                        }
                    }
                }

                public void handleResponse(ChartsKLineResponse response, Response response1, Call call) {

                }

                @Override
                public void onFailure(Exception e, Call call) {
                    loadState.setLoaded(chartType, false);
                    if (messageDispatcher != null) {
                        messageDispatcher.obtainMessage(0, chartType).sendToTarget();
                    }
                }
            }, chartType, dateStamp);
        } else {
            // Fewer than two items leaves no anchor date, so the data is reset and fully reloaded.
            resetData();
            fetchKLine();
        }
    }


    /**
     * Requests rows relative to the oldest item's date; the response is merged at the front only
     * if it is entirely older.
     */
    public void fetchOlder() {
        api.loadKLine(new JsonCallback<ChartsKLineResponse>(ChartsKLineResponse.class) {
            @Override
            public void beforeResponse(ChartsKLineResponse response) {
                handleResponse(response);
            }

            @Override
            public void onSuccess(ChartsKLineResponse response, Response response1, Call call) {
                handleResponse(response, response1, call);
            }

            public void handleResponse(ChartsKLineResponse response) {
                if (response.isSuccess()) {
                    String version = getCachedVersion();
                    if (Tools.isNotEmpty(version) && !version.equals(response.getVersion())) {
                        resetData();
                        fetchKLine();
                    } else {
                        saveVersion(response.getVersion());
                        applyOlderData(response.getRet());
                    }
                } else {
                    loadState.setLoaded(chartType, false);
                    if (messageDispatcher != null) {
                        messageDispatcher.obtainMessage(0, chartType).sendToTarget();
                    }
                }
            }

            public void handleResponse(ChartsKLineResponse response, Response response1, Call call) {

            }

            @Override
            public void onFailure(Exception e, Call call) {
                loadState.setLoaded(chartType, false);
                if (messageDispatcher != null) {
                    messageDispatcher.obtainMessage(0, chartType).sendToTarget();
                }
            }
        }, chartType, getFirstDateStamp());
    }

    /**
     * Replaces all items with the full response and notifies listeners.
     */
    public void applyFullData(List<List<Object>> responseList) {
        // A null or empty response leaves the list unchanged but still clears the busy flag and
        // sends event 1.
        if (responseList != null && responseList.size() != 0) {
            if (items != null) {
                List<NPMKLineItem> newItems = new ArrayList<NPMKLineItem>();
                for (List<Object> objects : responseList) {
                    NPMKLineItem npmkLineItem = new NPMKLineItem().setData(objects, chartType);
                    newItems.add(npmkLineItem);
                }
                // The rows are parsed outside the lock, so the list is locked only for the
                // clear-and-add swap.
                synchronized (items) {
                    items.clear();
                    items.addAll(newItems);
                }
                if (handler != null) {
                    handler.obtainMessage(1, newItems).sendToTarget();
                }
            }
        }
        loadState.setLoaded(chartType, false);
        if (messageDispatcher != null) {
            // arg2 is 1 when a reset happened since the last full-data event; the pending flag is
            // cleared only if a dispatcher exists.
            messageDispatcher.obtainMessage(1, 0, refreshPending ? 1 : 0, chartType).sendToTarget();
            refreshPending = false;
        }
    }

    /**
     * A missing stored copy, an empty one or one whose first row is null counts as no data, and
     * leads to a reset and a full network fetch.
     */
    private void applyInitialData(List<NPMKLineItem> initialData) {
        if (initialData == null || initialData.size() <= 0 || initialData.get(0) == null) {
            resetData();
            fetchKLine();
            return;
        }

        synchronized (items) {
            items.clear();
            items.addAll(initialData);
        }
        loadState.setLoaded(chartType, false);
        messageDispatcher.obtainMessage(1, chartType).sendToTarget();
        // The stored rows may be behind the server, so newer rows are requested right after they
        // are shown.
        fetchNewer();
    }

    /**
     * Shows the list already held, with event 1 and the flag cleared, before asking for newer
     * rows.
     */
    private void fetchNewerAfterLoad() {
        loadState.setLoaded(chartType, false);
        if (messageDispatcher != null) {
            messageDispatcher.obtainMessage(1, chartType).sendToTarget();
        }
        fetchNewer();
    }

    /**
     * Merges only into a non-empty list, because the merge is anchored on the existing
     * second-to-last item.
     */
    public void applyNewerData(List<List<Object>> responseList) {
        if (responseList != null && responseList.size() != 0 && !(isEmpty2())) {
            List<NPMKLineItem> newItems = new ArrayList<NPMKLineItem>();
            if (responseList.size() > 0) {

                for (List<Object> responseItem : responseList) {
                    NPMKLineItem npmkLineItem = new NPMKLineItem().setData(responseItem, chartType);
                    newItems.add(npmkLineItem);
                }
                synchronized (items) {
                    // Example: dates [d1,d2,d3] with response [d3,d4], where d3 is after d2. The
                    // old last item is removed and the response appended, giving [d1,d2,d3,d4]. A
                    // first response date not after d2 leaves the list unchanged.
                    if (TimeUtils.dateCompare(newItems.get(0).getDateStamp(), items.get(getItemCount() - 2).getDateStamp()) > 0) {
                        items.remove(getItemCount() - 1);
                        items.addAll(newItems);
                    }
                }
                // Message 3 carries the parsed rows whenever the response was non-empty, without
                // regard to whether the merge above took place.
                if (handler != null) {
                    handler.obtainMessage(3, newItems).sendToTarget();
                }
            }
        }
        loadState.setLoaded(chartType, false);
        if (messageDispatcher != null) {
            messageDispatcher.obtainMessage(2, chartType).sendToTarget();
        }
    }

    /**
     * Parses the whole response before taking the lock, as applyFullData does.
     */
    public void applyOlderData(List<List<Object>> responseList) {
        if (responseList != null && responseList.size() != 0 && !(isEmpty2())) {
            List<NPMKLineItem> newItems = new ArrayList<NPMKLineItem>();
            for (List<Object> responseItem : responseList) {
                NPMKLineItem npmkLineItem = new NPMKLineItem().setData(responseItem, chartType);
                newItems.add(npmkLineItem);
            }

            boolean prepended = false;
            synchronized (items) {
                // Prepends only when the response's last date is strictly earlier than the current
                // first date, so an overlapping page is not added twice. Only then is the stored
                // copy told to prepend.
                if (TimeUtils.dateCompare(newItems.get(newItems.size() - 1).getDateStamp(), items.get(0).getDateStamp()) < 0) {
                    items.addAll(0, newItems);
                    prepended = true;
                }
            }
            if (handler != null && prepended) {
                handler.obtainMessage(2, newItems).sendToTarget();
            }
        }
        loadState.setLoaded(chartType, false);
        if (messageDispatcher != null && responseList != null) {
            // arg1 is the number of rows returned, including a page that was not prepended; when
            // the response is null, no event is sent at all.
            messageDispatcher.obtainMessage(3, responseList.size(), 0, chartType).sendToTarget();
        }
    }

    private String getCachedVersion() {
        return ChartDataCache.getInstance().getExtra(symbol, market, chartType);
    }

    private void saveVersion(String version) {
        ChartDataCache.getInstance().putExtra(symbol, market, chartType, version);
    }

    private String getFirstDateStamp() {
        synchronized (items) {
            if (!(isEmpty2())) {
                return items.get(0).getDateStamp();
            }
        }
        return null;
    }

    /**
     * Gives the date of the item before the last one, which is the anchor for fetchNewer; with
     * fewer than two items it returns null.
     */
    private String getPreviousDateStamp() {
        synchronized (items) {
            if (!(isEmpty2()) && getItemCount() >= 2) {
                return items.get(getItemCount() - 2).getDateStamp();
            }
        }
        return null;
    }

    /**
     * Stores a null version and marks the next full-data event as a refresh. Message 4 also clears
     * the stored copy, but the in-memory list is left as it is until the next full load replaces
     * it.
     */
    public void resetData() {
        saveVersion(null);
        refreshPending = true;
        if (handler != null) {
            handler.obtainMessage(4).sendToTarget();
        }
    }

    @Override
    public boolean isEmpty2() {
        synchronized (items) {
            return !(items.size() > 0);
        }
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * The parameter shadows the field: the caller's list is cleared and then filled with a copy of
     * this presenter's items, taken while holding the presenter list's lock.
     */
    @Override
    public void fillItems(List<NPMKLineItem> items) {
        synchronized (this.items) {
            items.clear();
            items.addAll(this.items);
        }
    }

    /**
     * True only when a KLineDataManager exists and KLineDataManager.isRealmEnabled() returns true;
     * it decides between the stored copy and the network, and gates every handler message.
     */
    private boolean isNetworkReady() {
        return !(networkChecker == null || !KLineDataManager.isRealmEnabled());

    }

    /**
     * Reposts the holder's what, two int arguments and payload as a new message on the given
     * handler; a null handler means nothing is sent.
     */
    @Override
    public void dispatchMessage(Handler handler, MessageHolder msg) {
        if (handler != null) {
            handler.obtainMessage(msg.what, msg.firstArg, msg.secondArg, msg.payload).sendToTarget();
        }
    }
}
