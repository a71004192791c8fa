/*
 * Keeps per-instrument chart data in memory through one lazily created shared instance. Three
 * caches hold today's intraday item, the five-day intraday list and K-line lists. A plain map
 * holds extra JSON strings. All of them use the instId_instCode_type string built by buildKey as
 * their key. On a miss, the chart getters store an empty item or list under the key and return
 * what the cache then gives back, so callers get an object to fill. Each method first asks the
 * static $ledeIncementalChange hook and, if it reports a replacement, returns through
 * accessDispatch instead of running its body.
 */
package com.netease.evvilix.productdetail.utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMKLineItem;
import com.netease.evvilix.model.NPMMinTimeDayItem;
import com.netease.evvilix.view.charts.BaseChartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图表数据缓存
 */
public class ChartDataCache {
    static LedeIncementalChange $ledeIncementalChange;
    private static volatile ChartDataCache instance;
    /**
     * Each LruCache2 is built with a size argument: 3 for the two intraday caches and 8 for
     * K-lines, which keep a separate entry per chart type.
     */
    private final LruCache2<String, NPMMinTimeDayItem> minTimeDayCache = new LruCache2<>(3);
    private final LruCache2<String, List<NPMMinTimeDayItem>> minTimeDayListCache = new LruCache2<>(3);
    private final LruCache2<String, List<NPMKLineItem>> klineCache = new LruCache2<>(8);
    /**
     * Extra strings use the same key format as the caches but are stored apart from them; in this
     * class only clearAll removes them.
     */
    private Map<String, String> extraValues = new HashMap<>();

    private ChartDataCache() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the class lock stops two threads that both saw null
     * from each creating one.
     */
    public static ChartDataCache getInstance() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, 1829004848, new Object[0]))) {
            return ((ChartDataCache) $ledeIncementalChange.accessDispatch(null, 1829004848));
        }
        if (instance == null) {
            synchronized (ChartDataCache.class) {
                if (instance == null) {
                    instance = new ChartDataCache();
                }
            }
        }
        return instance;
    }

    public NPMMinTimeDayItem getMinTimeDay(String instId, String instCode) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -188158105, new Object[]{instId, instCode}))) {
            return ((NPMMinTimeDayItem) $ledeIncementalChange.accessDispatch(this, -188158105, instId, instCode));
        }
        // The key always uses TIME_TODAY, whatever chart asks: instId "A" and instCode "B" give
        // "A_B_" followed by TIME_TODAY.toString().
        String key = buildKey(instId, instCode, BaseChartView.ChartType.TIME_TODAY);
        if (minTimeDayCache.containsKey(key)) {
            return minTimeDayCache.get(key);
        } else {
            minTimeDayCache.put(key, new NPMMinTimeDayItem());
            return minTimeDayCache.get(key);
        }
    }

    public List<NPMMinTimeDayItem> getTimeDayList(String instId, String instCode) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 2010795793, new Object[]{instId, instCode}))) {
            return ((List<NPMMinTimeDayItem>) $ledeIncementalChange.accessDispatch(this, 2010795793, instId, instCode));
        }
        // The key is fixed to TIME_5DAY; a miss stores a new empty ArrayList under it before
        // reading it back.
        String key = buildKey(instId, instCode, BaseChartView.ChartType.TIME_5DAY);
        if (minTimeDayListCache.containsKey(key)) {
            return minTimeDayListCache.get(key);
        } else {
            minTimeDayListCache.put(key, new ArrayList<NPMMinTimeDayItem>());
            return minTimeDayListCache.get(key);
        }
    }

    public List<NPMKLineItem> getKLines(String instId, String instCode, BaseChartView.ChartType type) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -289142512, new Object[]{instId, instCode, type}))) {
            return ((List<NPMKLineItem>) $ledeIncementalChange.accessDispatch(this, -289142512, instId, instCode, type));
        }
        // The caller's type is part of the key, so each chart type gets its own list for one
        // instrument.
        String key = buildKey(instId, instCode, type);
        if (klineCache.containsKey(key)) {
            return klineCache.get(key);
        } else {
            klineCache.put(key, new ArrayList<NPMKLineItem>());
            return klineCache.get(key);
        }
    }

    public void clearAll() {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -1272099756, new Object[0]))) {
            $ledeIncementalChange.accessDispatch(this, -1272099756);
            return;
        }
        // All four stores are emptied together, so later getters start again from fresh empty
        // items and lists.
        minTimeDayCache.clear();
        minTimeDayListCache.clear();
        klineCache.clear();
        extraValues.clear();
    }

    public String getExtra(String instId, String instCode, BaseChartView.ChartType type) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -1835126751, new Object[]{instId, instCode, type}))) {
            return ((String) $ledeIncementalChange.accessDispatch(this, -1835126751, instId, instCode, type));
        }
        // Returns null when nothing was stored for this instrument and type.
        String key = buildKey(instId, instCode, type);
        String value = null;
        if (extraValues != null) {
            value = extraValues.get(key);
        }
        return value;
    }

    public void putExtra(String instId, String instCode, BaseChartView.ChartType type, String extraJson) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -852323619, new Object[]{instId, instCode, type, extraJson}))) {
            $ledeIncementalChange.accessDispatch(this, -852323619, instId, instCode, type, extraJson);
            return;
        }
        if (extraValues != null) {
            // A later putExtra with the same instrument and type replaces the earlier string.
            String key = buildKey(instId, instCode, type);
            extraValues.put(key, extraJson);
        }
    }


    /**
     * type must not be null, because its toString() is called here; a null instId or instCode
     * becomes the text "null" in the key through string concatenation.
     */
    private String buildKey(String instId, String instCode, BaseChartView.ChartType type) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, -621747334, new Object[]{instId, instCode, type}))) {
            return ((String) $ledeIncementalChange.accessDispatch(this, -621747334, instId, instCode, type));
        }
        return joinKey(instId, instCode, type.toString());
    }

    private String joinKey(String instId, String instCode, String type) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 1021533522, new Object[]{instId, instCode, type}))) {
            return ((String) $ledeIncementalChange.accessDispatch(this, 1021533522, instId, instCode, type));
        }
        // Parts are joined with underscores, so ("600", "SH", "DAY") gives "600_SH_DAY".
        return instId + "_" + instCode + "_" + type;
    }
}
