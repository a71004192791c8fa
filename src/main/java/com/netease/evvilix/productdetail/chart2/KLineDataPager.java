/*
 * Keeps the cached K-line items and the visible window, startIndex to endIndex, that the chart
 * draws, and works out the min/max of the price and indicator series inside that window. Chart
 * events reach a DataChangeListener registered with ChartEventDispatcher in the constructor, and
 * the data source sends them on to ChartLoadCallback. Each handler copies the source's items into
 * the cache, recomputes indicators, repositions the window and invalidates the chart. Scrolling
 * only changes scrollOffset, which refreshRange clamps and turns into window bounds. The extremes
 * use sentinel values, so each getter rescans the window while its sentinel is still in place.
 */
package com.netease.evvilix.productdetail.chart2;

import com.netease.evvilix.model.NPMKLineItem;
import com.netease.evvilix.productdetail.utils.ChartEventDispatcher;
import com.netease.evvilix.productdetail.utils.ChartSettings;
import com.netease.evvilix.productdetail.utils.ChartTypeObserver;
import com.netease.evvilix.productdetail.utils.IndicatorCalculator;
import com.netease.evvilix.productdetail.utils.LoadMessageHandler;
import com.netease.evvilix.productdetail.utils.MessageHolder;
import com.netease.evvilix.view.charts.BaseChartView;
import com.netease.evvilix.view.charts.KLineChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * K线图数据管理器
 * <p/>
 * 缓存数据存储于此，同时管理着K线图数据的加载与渲染。
 */
public class KLineDataPager extends PriceUnitFormatter {

    private static final String TAG = KLineDataPager.class.getSimpleName();
    /**
     * 缓存的K线数据
     */
    private List<NPMKLineItem> items;
    /**
     * K线图
     */
    private KLineChartView chartView;
    /**
     * 数据起始索引
     */
    private int startIndex = 0;

    /**
     * 起始索引的偏移量
     */
    private int scrollOffset = 0;
    /**
     * 数据末尾索引
     */
    private int endIndex = 0;

    /**
     * K线图类型，默认为日K
     */
    private BaseChartView.ChartType period = BaseChartView.ChartType.KLINE_DAY;

    /**
     * 价格与均线最大值
     */
    private double maxHigh;
    /**
     * 价格与均线最小值
     */
    private double minLow;
    /**
     * MACD最大值
     */
    private double maxDif;
    /**
     * MACD最小值
     */
    private double minDif;
    /**
     * 交易量最大值
     */
    private double maxVolume;
    /**
     * 交易量最小值
     */
    private double minVolume;

    /**
     * RSI最大值
     */
    private double maxRsi;
    /**
     * RSI最小值
     */
    private double minRsi;
    /**
     * KDJ最大值
     */
    private double maxKdj;
    /**
     * KDJ最小值
     */
    private double minKdj;

    /**
     * BOLL最大值
     */
    private double maxBollHigh;

    /**
     * BOLL最小值
     */
    private double minBollLow;

    /**
     * 价格曲线最大值
     */
    private float priceMax;

    /**
     * 价格曲线最小值
     */
    private float priceMin;

    /**
     * 指标栏最大值
     */
    private double indexMax;
    /**
     * 指标栏最小值
     */
    private double indexMin;

    /**
     * 右侧是否还有未显示的数据
     */
    private boolean hasNext;
    /**
     * 各类K线图时间标签的间隔，按缩放程度区分
     */
    private int[][] scaleCounts = new int[][]{
            {48, 36, 24},   // DAY
            {36, 24, 12},   // WEEK, MONTH
            {35, 25, 15},   // MINUTE
            {35, 25, 15}    // HOUR
    };

    /**
     * 数据变动观察者
     */
    private ChartTypeObserver dataListener;

    /**
     * 数据加载器
     */
    private KLineDataSource dataSource;

    /**
     * K线图数据加载回调
     */
    private ChartLoadCallback loadCallback = new ChartLoadCallback();

    /**
     * @param chartView K线图视图,负责显示
     * @param code      产品代码
     * @param period    K线图类型
     */
    public KLineDataPager(BaseChartView chartView, String market, String code, BaseChartView.ChartType period) {
        // The cast throws ClassCastException unless the view is a KLineChartView, and every later
        // chart call goes through this reference.
        this.chartView = (KLineChartView) chartView;
        this.period = period;
        // Wrapped in synchronizedList so each single get/size call is synchronized; the loops in
        // this class read by index, not by iterator.
        items = Collections.synchronizedList(new ArrayList<NPMKLineItem>());
        dataListener = new DataChangeListener(period);
        // The observer stays registered until release() removes it.
        ChartEventDispatcher.getInstance().addObserver(dataListener);

        dataSource = createSource(market, code, period);
        // Seeds the sentinel extremes so the lazy getters rescan on their first call.
        resetExtremes();
    }

    /**
     * 根据K线周期类型创建数据获取实现
     */
    private KLineDataSource createSource(String market, String code, BaseChartView.ChartType period) {
        // Only the five minute periods use KLineDataLoader; the hour, day, week and month periods,
        // and any other value through the default branch, use KLinePresenter.
        KLineDataSource source;
        switch (period) {
            case KLINE_MINUTE:
            case KLINE_3MINUTE:
            case KLINE_5MINUTE:
            case KLINE_15MINUTE:
            case KLINE_30MINUTE:
                source = new KLineDataLoader(market, code, period);
                break;
            case KLINE_HOUR:
            case KLINE_2HOUR:
            case KLINE_3HOUR:
            case KLINE_4HOUR:
            case KLINE_DAY:
            case KLINE_WEEK:
            case KLINE_MONTH:
                source = new KLinePresenter(market, code, period);
                break;
            default:
                source = new KLinePresenter(market, code, period);
                break;
        }
        return source;
    }


    public boolean isEmpty() {
        if (items == null || items.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getDataCount() {
        return items.size();
    }

    public boolean isAtStart() {
        if (startIndex == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * hasNext is only set by refreshRange, so before the first refresh it is false and this
     * returns true.
     */
    public boolean isAtEnd() {
        if (endIndex == getDataCount() - 1 || !hasNext) {
            return true;
        } else {
            return false;
        }
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /**
     * offset counts items, not pixels; a positive value moves the window toward later items.
     * refreshRange clamps the total.
     */
    public void scrollBy(int offset) {
        this.scrollOffset += offset;
        refreshRange();
    }


    /**
     * Adds half the horizontal distance, using integer division that truncates toward zero: x1=10,
     * x2=4 adds 3, and x1=1, x2=4 adds -1.
     */
    public void dragBy(int x1, int x2) {
        scrollOffset += (x1 - x2) / 2;
        refreshRange();
    }


    /**
     * Turns scrollOffset into window bounds. Example: 200 items, 60 displayed, scrollOffset 190
     * gives maxOffset 140, so scrollOffset becomes 140, startIndex 140, endIndex min(199, 199) =
     * 199 and hasNext false.
     */
    public void refreshRange() {
        if (isEmpty()) {
            chartView.invalidateChart();
            return;
        }
        final int displayDataCount = chartView.getDisplayDataCount();
        // A zero or negative offset pins the window to the first item.
        if (scrollOffset <= 0) {
            startIndex = 0;
            scrollOffset = 0;
        } else {
            // When fewer items exist than the chart can display, maxOffset is 0. For example, 30
            // items with 60 displayed gives window 0..29.
            int maxOffset = getDataCount() - displayDataCount;
            if (maxOffset < 0) {
                maxOffset = 0;
            }
            if (scrollOffset > maxOffset) {
                scrollOffset = maxOffset;
            }
            startIndex = scrollOffset;
        }
        endIndex = Math.min(getDataCount() - 1, startIndex + displayDataCount - 1);
        hasNext = endIndex == getDataCount() - 1 ? false : true;
        // Extremes are recomputed before the invalidate so the next draw uses ranges for the new
        // window.
        updateIndicators();
        chartView.invalidateChart();
        return;
    }

    /**
     * 滚到最右端,显示最新的数据
     */
    public void scrollToEnd() {
        // Sets all three indexes to the last item; refreshRange then clamps scrollOffset to count
        // minus displayed, so the window ends at the newest item. With an empty cache they stay at
        // -1, because refreshRange returns before clamping.
        startIndex = getDataCount() - 1;
        scrollOffset = getDataCount() - 1;
        endIndex = getDataCount() - 1;
        refreshRange();
        if (chartView.getOnChartListener() != null) {
            chartView.getOnChartListener().onLoadStarted(period);
        }
    }


    /**
     * Returns one time string for each label index; indexes outside the cache and null items are
     * skipped, so the list can be shorter than getVisibleIndexes().
     */
    public List<String> getDateTimes() {
        List<String> dateTimes = new ArrayList<>();
        for (int i : getVisibleIndexes()) {
            if (i < 0 || i >= items.size()) {
                continue;
            }
            NPMKLineItem item = items.get(i);
            if (item != null) {
                dateTimes.add(item.getOffsetDateTime());
            }
        }
        return dateTimes;
    }



    /**
     * Picks index i when (count - i) is a multiple of step, so labels are counted back from the
     * newest item and keep their place as the window scrolls. Example: count 100, step 24, window
     * 50..99 gives 52 and 76.
     */
    public List<Integer> getVisibleIndexes() {
        List<Integer> visibleIndexes = new ArrayList<Integer>();
        int step = getStep();
        int count = getDataCount();
        for (int i = startIndex; i <= endIndex; i++) {
            if ((count - i) % step == 0 && count - 1 != i) {
                visibleIndexes.add(i);
            }
        }
        return visibleIndexes;
    }


    /**
     * pickUnit comes from PriceUnitFormatter and works on the volume maximum, which may first
     * trigger a window rescan.
     */
    public String getCurrentLabel() {
        return pickUnit(getMaxVolume());
    }

    /**
     * 更新指标最大最小值
     */
    private void updateIndicators() {
        // Scans only startIndex..endIndex, which must lie inside the cache. Only the series for
        // the chart's current price type and index type are updated, so the other extremes keep
        // their sentinels.
        if (items.size() == 0) {
            return;
        }

        resetExtremes();
        for (int i = startIndex; i <= endIndex; i++) {
            NPMKLineItem item = items.get(i);
            if (item == null) continue;
            switch (chartView.getCurrentPriceType()) {
                case PRICE_PMA:
                    updateMaRange(item);
                    break;
                case PRICE_BOLL:
                    updateBollRange(item);
                    break;
                default:
                    break;
            }

            switch (chartView.getCurrentIndexType()) {
                case INDEX_MACD:
                    updateMacdRange(item);
                    break;
                case INDEX_VOL:
                    updateVolumeRange(item);
                    break;
                case INDEX_RSI:
                    updateRsiRange(item);
                    break;
                case INDEX_KDJ:
                    updateKdjRange(item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 重置K线图纵坐标的最大最小值
     */
    private void resetExtremes() {
        // Each maximum gets a low seed and each minimum gets Double.MAX_VALUE; the getters compare
        // against these same seeds to decide whether to rescan.
        maxHigh = 0; //最大值
        minLow = Double.MAX_VALUE; //最小值

        maxDif = Double.MIN_VALUE;
        minDif = Double.MAX_VALUE;

        maxVolume = 0D;
        minVolume = 0D;

        maxRsi = Double.MIN_VALUE;
        minRsi = Double.MAX_VALUE;

        maxKdj = Double.MIN_VALUE;
        minKdj = Double.MAX_VALUE;


        maxBollHigh = 0;
        minBollLow = Double.MAX_VALUE;
    }


    /**
     * Takes the high and the four MAs for the maximum. Values of 0 or less are skipped for the
     * minimum, so a zero MA does not pull the floor down: low 10.5, ma1 0, ma2 10.2 gives minLow
     * 10.2.
     */
    private void updateMaRange(NPMKLineItem item) {
        maxHigh = Math.max(maxHigh, item.getHigh());
        maxHigh = Math.max(maxHigh, item.getMa1());
        maxHigh = Math.max(maxHigh, item.getMa2());
        maxHigh = Math.max(maxHigh, item.getMa3());
        maxHigh = Math.max(maxHigh, item.getMa4());
        if (item.getLow() > 0.0) {
            minLow = Math.min(minLow, item.getLow());
        }
        if (item.getMa1() > 0.0) {
            minLow = Math.min(minLow, item.getMa1());
        }
        if (item.getMa2() > 0.0) {
            minLow = Math.min(minLow, item.getMa2());
        }
        if (item.getMa3() > 0.0) {
            minLow = Math.min(minLow, item.getMa3());
        }
        if (item.getMa4() > 0.0) {
            minLow = Math.min(minLow, item.getMa4());
        }
    }

    /**
     * DIF, DEA and the MACD bar share one range so all three draw on the same scale.
     */
    private void updateMacdRange(NPMKLineItem item) {
        maxDif = Math.max(maxDif, item.getDif());
        maxDif = Math.max(maxDif, item.getDea());
        maxDif = Math.max(maxDif, item.getMacd());

        minDif = Math.min(minDif, item.getDif());
        minDif = Math.min(minDif, item.getDea());
        minDif = Math.min(minDif, item.getMacd());
    }

    /**
     * The floor is fixed at 0, so volume bars always rise from the axis.
     */
    private void updateVolumeRange(NPMKLineItem item) {
        maxVolume = Math.max(maxVolume, item.getVolum());
        maxVolume = Math.max(maxVolume, item.getVolumMA1());
        maxVolume = Math.max(maxVolume, item.getVolumMA2());
        maxVolume = Math.max(maxVolume, item.getVolumMA3());
        minVolume = 0;
    }

    private void updateRsiRange(NPMKLineItem item) {
        maxRsi = Math.max(maxRsi, item.getRsi1());
        maxRsi = Math.max(maxRsi, item.getRsi2());
        maxRsi = Math.max(maxRsi, item.getRsi3());

        minRsi = Math.min(minRsi, item.getRsi1());
        minRsi = Math.min(minRsi, item.getRsi2());
        minRsi = Math.min(minRsi, item.getRsi3());
    }

    private void updateKdjRange(NPMKLineItem item) {
        maxKdj = Math.max(maxKdj, item.getKdjK());
        maxKdj = Math.max(maxKdj, item.getKdjD());
        maxKdj = Math.max(maxKdj, item.getKdjJ());

        minKdj = Math.min(minKdj, item.getKdjK());
        minKdj = Math.min(minKdj, item.getKdjD());
        minKdj = Math.min(minKdj, item.getKdjJ());
    }

    /**
     * The maximum takes the high and the upper band with no filter; only the minimum inputs are
     * filtered.
     */
    private void updateBollRange(NPMKLineItem item) {
        maxBollHigh = Math.max(maxBollHigh, item.getHigh());
        maxBollHigh = Math.max(maxBollHigh, item.getBollUpper());

        // 小于等于Integer.MIN_VALUE的值视为无效
        if (item.getLow() > -2.147483648E09) {
            minBollLow = Math.min(minBollLow, item.getLow());
        }

        if (item.getBollLower() > -2.147483648E09) {
            minBollLow = Math.min(minBollLow, item.getBollLower());
        }
    }

    /**
     * There is no bounds check; an index outside the cache throws IndexOutOfBoundsException.
     */
    public NPMKLineItem getItem(int index) {
        return items.get(index);
    }

    /**
     * 重置位置信息
     */
    public void resetPosition() {
        // All three indexes at zero is the state that onLoadFinished and onProgress treat as not
        // yet positioned, and they then jump to the newest item.
        this.startIndex = 0;
        this.scrollOffset = 0;
        this.endIndex = 0;
        resetExtremes();
    }

    public void startLoading() {
        dataSource.load();
    }

    public void cancelLoading() {
        dataSource.refreshLatest();
    }

    public void finishLoading() {
        dataSource.loadMore();
    }

    /**
     * Recomputes indicator fields over the whole cache, using the index and price types stored in
     * ChartSettings rather than the chart's current types.
     */
    public void sortData() {
        if (isEmpty()) {
            return;
        }
        IndicatorCalculator.calcIndicators(items, ChartSettings.getIndexType(), ChartSettings.getPriceType());
    }

    /**
     * 获取时间标签的间隔
     */
    public int getStep() {
        // The row comes from the period and the column from the zoom. Example: a day chart at
        // scale 0.5 gives kind 0 and type 1, so step 36. Periods not listed keep kind 0, the day
        // row.
        int kind = 0;
        switch (period) {
            case KLINE_MINUTE:
            case KLINE_3MINUTE:
            case KLINE_5MINUTE:
            case KLINE_15MINUTE:
            case KLINE_30MINUTE:
                kind = 2;
                break;
            case KLINE_DAY:
                kind = 0;
                break;
            case KLINE_WEEK:
            case KLINE_MONTH:
                kind = 1;
                break;
            case KLINE_HOUR:
            case KLINE_2HOUR:
            case KLINE_3HOUR:
            case KLINE_4HOUR:
                kind = 3;
                break;
        }
        int type;
        if (chartView.getScaleFactor() <= 0.4f) {
            type = 0;
        } else if (chartView.getScaleFactor() <= 0.7f) {
            type = 1;
        } else {
            type = 2;
        }
        return scaleCounts[kind][type];
    }

    /**
     * 根据当前价格与指标类型更新曲线的最大最小值
     */
    public void updateSeriesValues() {
        switch (chartView.getCurrentPriceType()) {
            case PRICE_PMA:
                priceMin = (float) getMinLow();
                priceMax = (float) getMaxHigh();
                break;
            case PRICE_BOLL:
                priceMin = (float) getMinBollLow();
                priceMax = (float) getMaxBollHigh();
                break;
            default:
                break;
        }
        switch (chartView.getCurrentIndexType()) {
            case INDEX_MACD:
                indexMin = (float) getMinDif();
                indexMax = (float) getMaxDif();
                break;
            case INDEX_VOL:
                indexMin = (float) getMinVolume();
                indexMax = (float) getMaxVolume();
                break;
            case INDEX_RSI:
                indexMin = (float) getMinRsi();
                indexMax = (float) getMaxRsi();
                break;
            case INDEX_KDJ:
                indexMin = (float) getMinKdj();
                indexMax = (float) getMaxKdj();
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the reference makes a second call do nothing.
     */
    public void release() {
        if (dataListener != null) {
            ChartEventDispatcher.getInstance().removeObserver(dataListener);
            dataListener = null;
        }
    }

    /**
     * Rescans while the sentinel is still there, so a window whose true maximum is exactly 0 is
     * rescanned on each call.
     */
    public double getMaxHigh() {
        if (Double.compare(maxHigh, 0.0) == 0) {
            updateIndicators();
        }
        return maxHigh;
    }

    public double getMinLow() {
        if (Double.compare(minLow, Double.MAX_VALUE) == 0) {
            updateIndicators();
        }
        return minLow;
    }

    public double getMaxVolume() {
        if (Double.compare(maxVolume, 0.0) == 0) {
            updateIndicators();
        }
        return maxVolume;
    }

    /**
     * No rescan is needed because the volume floor is always 0.
     */
    public double getMinVolume() {
        return minVolume;
    }

    public double getMaxDif() {
        if (Double.compare(maxDif, Double.MIN_VALUE) == 0) {
            updateIndicators();
        }
        return maxDif;
    }

    public double getMinDif() {
        if (Double.compare(minDif, Double.MAX_VALUE) == 0) {
            updateIndicators();
        }
        return minDif;
    }


    public double getMaxRsi() {
        if (Double.compare(maxRsi, Double.MIN_VALUE) == 0) {
            updateIndicators();
        }
        return maxRsi;
    }

    public double getMinRsi() {
        if (Double.compare(minRsi, Double.MAX_VALUE) == 0) {
            updateIndicators();
        }
        return minRsi;
    }

    public double getMaxKdj() {
        if (Double.compare(maxKdj, Double.MIN_VALUE) == 0) {
            updateIndicators();
        }
        return maxKdj;
    }

    public double getMinKdj() {
        if (Double.compare(minKdj, Double.MAX_VALUE) == 0) {
            updateIndicators();
        }
        return minKdj;
    }

    public double getMaxBollHigh() {
        if (Double.compare(maxBollHigh, 0.0) == 0) {
            updateIndicators();
        }
        return maxBollHigh;
    }

    public double getMinBollLow() {
        if (Double.compare(minBollLow, Double.MAX_VALUE) == 0) {
            updateIndicators();
        }
        return minBollLow;
    }

    public float getPriceMax() {
        return priceMax;
    }

    /**
     * The next updateSeriesValues overwrites this for PMA and BOLL price types.
     */
    public void setPriceMax(float priceMax) {
        this.priceMax = priceMax;
    }

    public float getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(float priceMin) {
        this.priceMin = priceMin;
    }

    public double getIndexMax() {
        return indexMax;
    }

    public double getIndexMin() {
        return indexMin;
    }

    /**
     * 通知数据处理
     */
    private void notifyDataChanged() {
        // While the source holds nothing, the cache is left untouched.
        if (!dataSource.isEmpty2()) {
            // fillItems writes the source's data into this cache, and only then can sortData
            // compute indicators on it.
            dataSource.fillItems(items);
        }
    }

    /**
     * K线图数据加载回调
     */
    class ChartLoadCallback extends LoadMessageHandler {
        /**
         * Order matters: copy, compute indicators, set the empty or filled state, then refresh the
         * window so the extremes are read from the computed fields.
         */
        @Override
        public void onLoadStart() {
            notifyDataChanged();
            sortData();
            if (isEmpty()) {
                chartView.setState(2); // 无数据
            } else {
                chartView.setState(3); // 有数据
            }
            chartView.invalidateChart();
            refreshRange();
        }

        @Override
        public void onLoadFinished(boolean reload) {
            if (reload) {
                resetPosition();
            }
            notifyDataChanged();
            sortData();
            if (isEmpty()) {
                chartView.setState(2); // 无数据
            } else {
                chartView.setState(3); // 有数据
            }
            if (startIndex == 0 && scrollOffset == 0 && endIndex == 0) {
                startIndex = getDataCount() - 1;
                scrollOffset = getDataCount() - 1;
                endIndex = getDataCount() - 1;

                // With fewer than 149 items, further loading is turned off. For example, 100 items
                // disables it.
                if(getDataCount() < 149){
                    chartView.setLoadEnable(false);
                }
            }
            refreshRange();
            // The listener is told through onLoadStarted, with the period, even though the load
            // has finished.
            if (chartView.getOnChartListener() != null) {
                chartView.getOnChartListener().onLoadStarted(period);
            }
            chartView.invalidateChart();


        }
        @Override
        public void onLoadError() {
            notifyDataChanged();
            sortData();
            if (isAtEnd()) {
                scrollToEnd();
            } else {
                refreshRange();
            }
        }
        @Override
        public void onProgress(int oldRows) {
            notifyDataChanged();
            sortData();
            if (startIndex == 0 && scrollOffset == 0 && endIndex == 0) {
                startIndex = getDataCount() - 1;
                scrollOffset = getDataCount() - 1;
                endIndex = getDataCount() - 1;
            } else {
                startIndex += oldRows;
                scrollOffset += oldRows;
                endIndex += oldRows;
                if(oldRows < 149){
                    chartView.setLoadEnable(false);
                }
            }
            refreshRange();
            chartView.invalidateChart();
        }
    }

    /**
     * 数据变动监听器
     */
    class DataChangeListener extends ChartTypeObserver {
        /**
         * The chart type is passed to ChartTypeObserver along with the observer.
         */
        public DataChangeListener(BaseChartView.ChartType type) {
            super(type);
        }
        @Override
        public void onChartEvent(MessageHolder holder) {
            if (chartView == null || !KLineDataPager.this.canShow(chartView)) {
                return;
            }
            dataSource.dispatchMessage(loadCallback, holder);
        }
    }
}
