/*
 * Holds one shared set of per-period loaded flags. getInstance replaces the whole set with a
 * fresh, all-false one whenever it is called with a key pair different from the last one.
 * loadedFlags maps ten ChartPeriod values to AtomicBooleans. setLoaded and compareAndSetLoaded
 * turn a chart type into its period through ChartPeriod.fromChartType and act on that flag. Each
 * method first asks the static $ledeIncementalChange hook and returns through accessDispatch when
 * it reports a replacement.
 */
package com.netease.evvilix.productdetail.utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.view.charts.BaseChartView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 加载状态管理器，按图表周期记录加载状态
 */
public class LoadStateManager {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Keys must be non-null: once isSameKey stores a null here, the next lastKeyA.equals call
     * throws NullPointerException.
     */
    private static String lastKeyA = "";
    private static String lastKeyB = "";
    private final Map<ChartPeriod, AtomicBoolean> loadedFlags = new ConcurrentHashMap<ChartPeriod, AtomicBoolean>() {
        {
            // 初始化所有周期的状态标志
            put(ChartPeriod.time_day, new AtomicBoolean(false));
            put(ChartPeriod.time_5day, new AtomicBoolean(false));
            put(ChartPeriod.kline_day, new AtomicBoolean(false));
            put(ChartPeriod.kline_week, new AtomicBoolean(false));
            put(ChartPeriod.kline_month, new AtomicBoolean(false));
            put(ChartPeriod.kline_minute, new AtomicBoolean(false));
            put(ChartPeriod.kline_1h, new AtomicBoolean(false));
            put(ChartPeriod.kline_2h, new AtomicBoolean(false));
            put(ChartPeriod.kline_3h, new AtomicBoolean(false));
            put(ChartPeriod.kline_4h, new AtomicBoolean(false));
        }
    };
    private static volatile LoadStateManager instance;

    private LoadStateManager() {
    }

    /**
     * A new manager starts with every flag false. Whether one is made depends on isSameKey, which
     * stores the keys on every call and is called once, under the lock, when the keys or instance
     * may need replacing.
     */
    public static LoadStateManager getInstance(String keyA, String keyB) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, -1294072234, new Object[]{keyA, keyB}))) {
            return ((LoadStateManager) $ledeIncementalChange.accessDispatch(null, -1294072234, keyA, keyB));
        }
        // The first call with ("a", "b") creates an instance and records the pair. A repeat call
        // skips the lock and gets the same instance. A call with ("a", "c") then creates a new
        // instance, dropping the old flags.
        if (instance == null || !lastKeyA.equals(keyA) || !lastKeyB.equals(keyB)) {
            synchronized (LoadStateManager.class) {
                if (!isSameKey(keyA, keyB) || instance == null) {
                    instance = new LoadStateManager();
                }
            }
        }
        return instance;
    }

    private static boolean isSameKey(String keyA, String keyB) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, 15178046, new Object[]{keyA, keyB}))) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(null, 15178046, keyA, keyB)).booleanValue();
        }
        boolean result = lastKeyA.equals(keyA) && lastKeyB.equals(keyB);
        lastKeyA = keyA;
        lastKeyB = keyB;
        return result;
    }

    public void setLoaded(BaseChartView.ChartType type, boolean loaded) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 159831895, new Object[]{type, new Boolean(loaded)}))) {
            $ledeIncementalChange.accessDispatch(this, 159831895, type, new Boolean(loaded));
            return;
        }
        // A type whose period has no entry in loadedFlags makes get return null and throws
        // NullPointerException.
        loadedFlags.get(ChartPeriod.fromChartType(type)).set(loaded);
    }

    public boolean compareAndSetLoaded(BaseChartView.ChartType type, boolean expect, boolean update) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 1647654223, new Object[]{type, new Boolean(expect), new Boolean(update)}))) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1647654223, type, new Boolean(expect), new Boolean(update))).booleanValue();
        }
        // Returns true only when the flag held expect and now holds update, so (false, true) lets
        // only one caller switch a given period from unloaded to loaded.
        return loadedFlags.get(ChartPeriod.fromChartType(type)).compareAndSet(expect, update);
    }
}
