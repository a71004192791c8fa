/*
 * Holds one trading day of per-minute price items for a time chart. It works out the visible
 * window and the price and volume extremes, and answers the view's queries for items, tick
 * positions, time labels and a date label. Data comes from MinTimeChartPresenter2 and reaches
 * ChartCallback, which copies it in through applyLoadedData; refresh then recomputes startIndex,
 * endIndex and the extremes before invalidating the view. For TIME_TODAY a TodayUpdateTask
 * observer forwards dispatcher events to the loader, and onPairReceived updates or extends the
 * last minute with live prices. Scrolling only adds to scrollDelta, which refresh turns into a
 * clamped startIndex; release removes the observer.
 */
package com.netease.evvilix.productdetail.chart2;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMMinTimeDayItem;
import com.netease.evvilix.model.NPMMinTimeItem;
import com.netease.evvilix.productdetail.utils.ChartEventDispatcher;
import com.netease.evvilix.productdetail.utils.ChartTypeObserver;
import com.netease.evvilix.productdetail.utils.LoadMessageHandler;
import com.netease.evvilix.productdetail.utils.MessageHolder;
import com.netease.evvilix.productdetail.utils.PairCallback;
import com.netease.evvilix.service.NPMPartnerService;
import com.netease.evvilix.util.Arith;
import com.netease.evvilix.util.TimeUtils;
import com.netease.evvilix.view.charts.BaseChartView;
import com.netease.evvilix.view.charts.TimeChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MinuteChartPresenter extends PriceUnitFormatter implements PairCallback {
    /**
     * When this is set and isNeedPatch accepts a method's id and arguments, every method of this
     * class except the constructor passes the call to accessDispatch and returns its result
     * instead of running its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private static final String TAG = MinuteChartPresenter.class.getSimpleName();

    private BaseChartView chartView;
    private BaseChartView.ChartType timeRange;
    private List<NPMMinTimeItem> items;
    /**
     * Live minute item created by onPairReceived, kept so that commitPendingItem can re-append it
     * after a reload replaces items.
     */
    private NPMMinTimeItem pendingItem;
    private String partnerId, productCode;
    /**
     * Scale factor that updateStartIndex compares with the view's current one to decide whether a
     * scroll delta applies during a scale gesture.
     */
    private float baseScale;
    private String openTime;
    private double maxPrice = 0;
    private double minPrice = Double.MAX_VALUE;
    private double maxVolume = 0;
    private float lastClosePrice;
    /**
     * scrollDelta collects scroll input until refresh folds it into startIndex; maxOffset is the
     * highest allowed startIndex and is recomputed in each refresh that has items.
     */
    private int scrollDelta = 0, startIndex = 0, endIndex = 0, maxOffset;
    /**
     * One-shot request, set by onLoadFinished, that makes the next refresh jump toward the newest
     * items and then clears itself.
     */
    private boolean followLatest = false;

    private int minuteCount;
    /**
     * Indexed by the tick level from getTickInterval: level 0 gives the widest spacing, 300
     * minutes, and level 2 the narrowest, 120.
     */
    private int[] tickIntervals = new int[]{300, 180, 120}; // 5,3,2 hour

    private ChartTypeObserver todayTask;
    private ChartCallback callback = new ChartCallback();
    private MinTimeChartPresenter2 loader;

    public MinuteChartPresenter(BaseChartView view, String partnerId, String productCode, BaseChartView.ChartType timeRange) {
        this.chartView = view;
        this.partnerId = partnerId;
        this.productCode = productCode;
        this.timeRange = timeRange;
        // Minutes in the partner's trading day, truncated to int; it bounds maxOffset, endIndex
        // and tick positions.
        minuteCount = (int) NPMPartnerService.instance().minutesLenthWithForPartner(partnerId);
        // Wrapped so that each single list call, such as the add in onPairReceived, is
        // synchronized.
        items = Collections.synchronizedList(new ArrayList<NPMMinTimeItem>());
        // Only the today range registers an observer, so for other ranges release has nothing to
        // remove.
        if (timeRange == BaseChartView.ChartType.TIME_TODAY) {
            todayTask = new TodayUpdateTask(timeRange);
            ChartEventDispatcher.getInstance().addObserver(todayTask);
        }

        loader = new MinTimeChartPresenter2(partnerId, productCode, timeRange);
        // One quarter of the day's hours: a 240-minute day gives 240 / 60 / 4 = 1.0, a 660-minute
        // day gives 2.75.
        baseScale = NPMPartnerService.instance().minutesLenthWithForPartner(partnerId) / 60f / 4f;

        // Computed once here, so getTimeLabels always counts from the opening time read at
        // construction.
        openTime = formatOpenTime();
    }

    /**
     * Replaces all items with the day's list, takes its previous close and recomputes the extremes
     * over the whole list; startIndex and endIndex keep their values until the next refresh.
     */
    public void loadDayData(NPMMinTimeDayItem dayItem) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -943120288, new Object[]{dayItem})) {
            $ledeIncementalChange.accessDispatch(this, -943120288, dayItem);
            return;
        }
        items.clear();
        items.addAll(dayItem.getItems());
        setLastClosePrice(dayItem.getLastClosePrice());
        computeExtremes();
    }

    /**
     * Adds a raw index offset and cancels any pending jump to the latest items before refreshing.
     */
    public void scrollBy(int delta) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1020919339, new Object[]{delta})) {
            $ledeIncementalChange.accessDispatch(this, 1020919339, delta);
            return;
        }
        this.scrollDelta += delta;
        this.followLatest = false;
        refresh();
    }

    public void scrollByDelta(int currentX, int lastX) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1775593286, new Object[]{currentX, lastX})) {
            $ledeIncementalChange.accessDispatch(this, -1775593286, currentX, lastX);
            return;
        }
        // Half the pointer movement in pixels, truncated toward zero by int division: moving from
        // 100 to 105 adds 2, and from 105 to 100 subtracts 2.
        this.scrollDelta += (currentX - lastX) / 2;
        this.followLatest = false;
        refresh();
    }

    /**
     * Folds scrollDelta into startIndex unless the view is in a scale gesture at the base scale,
     * in which case the delta is dropped; scrollDelta is zero on every exit.
     */
    private void updateStartIndex() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 382217011, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 382217011);
            return;
        }
        if (scrollDelta > maxOffset) {
            scrollDelta = maxOffset;
        }
        // True when more items remain after startIndex than the view shows at once; in that case a
        // zoomed view, whose scale differs from baseScale, applies the delta even while scaling.
        if (((TimeChartView) this.chartView).getDisplayDataCount() < (getItemCount() - startIndex)) {
            if (((TimeChartView) this.chartView).getScaleFactor() != baseScale) {
                startIndex += scrollDelta;
                scrollDelta = 0;
            } else if (!chartView.scaling) {
                startIndex += scrollDelta;
                scrollDelta = 0;
            } else {
                scrollDelta = 0;
            }
        } else if (!chartView.scaling) {
            startIndex += scrollDelta;
            scrollDelta = 0;
        } else {
            scrollDelta = 0;
        }

        // The upper clamp runs first, so when maxOffset is negative because the view shows the
        // whole day, the lower clamp leaves startIndex at 0.
        if (startIndex > maxOffset) {
            startIndex = maxOffset;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }

    }

    /**
     * Has to run after the view's display count or scale changes, since maxOffset and endIndex are
     * derived from them here.
     */
    public void refresh() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1016804710, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1016804710);
            return;
        }
        if (isEmpty()) {
            chartView.invalidateChart();
            return;
        }
        // For example, 660 minutes with 240 visible points gives maxOffset 660 - 240 - 1 = 419.
        this.maxOffset = (minuteCount - ((TimeChartView) this.chartView).getDisplayDataCount() - 1);
        if (scrollDelta <= 0) {
            // Only when scrollDelta is not positive and followLatest is set: with more than 540
            // items the window starts 540 items before the end, or at minuteCount - 600 when the
            // item count is minuteCount + 1, and the flag is cleared so the jump happens once.
            if (getItemCount() > 540 && followLatest) {
                if (getItemCount() - 1 != minuteCount) {
                    startIndex = getItemCount() - 540;
                } else {
                    startIndex = minuteCount - 600;
                }
                scrollDelta = 0;
                followLatest = false;
            } else {
                updateStartIndex();
            }
        } else {
            updateStartIndex();
        }

        // Window end, capped at the last minute: startIndex 100 with 240 visible points gives 340,
        // while startIndex 419 in a 660-minute day gives 659.
        endIndex = Math.min(minuteCount - 1, startIndex + ((TimeChartView) this.chartView).getDisplayDataCount());
        // The extremes cover all items, not only the visible window.
        computeExtremes();
        chartView.invalidateChart();
    }

    public void startLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -240236447, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -240236447);
            return;
        }
        loader.load();
    }

    public void stopLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1158251732, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1158251732);
            return;
        }
        loader.refreshLatest();
    }

    public boolean isEmpty() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -242754226, new Object[0])) {
            return (boolean) $ledeIncementalChange.accessDispatch(this, -242754226);
        }
        return items == null || items.size() <= 0;
    }

    public NPMMinTimeItem getItem(int index) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1773986498, new Object[]{index})) {
            return (NPMMinTimeItem) $ledeIncementalChange.accessDispatch(this, -1773986498, index);
        }
        // Out-of-range indexes, such as an endIndex past the last loaded minute, return null
        // instead of throwing.
        if (index < 0 || items == null || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public int getItemCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        }
        return items != null ? items.size() : 0;
    }

    public String getVolumeText() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1026942156, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1026942156);
        }
        // pickUnit comes from PriceUnitFormatter and receives the day's largest volume.
        return pickUnit(getMaxVolume());
    }

    /**
     * Resets and then scans every item: the high takes both price and average price, the low
     * ignores zero or negative values, and the volume keeps the largest getVolum. With no items
     * the low stays Double.MAX_VALUE and the high and volume stay 0.
     */
    public void computeExtremes() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 851294781, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 851294781);
            return;
        }
        maxPrice = 0;
        minPrice = Double.MAX_VALUE;
        maxVolume = 0;
        for (NPMMinTimeItem item : items) {
            if (maxPrice < item.getPrice()) {
                maxPrice = item.getPrice();
            }
            if (maxPrice < item.getAvgPrice()) {
                maxPrice = item.getAvgPrice();
            }

            if (item.getPrice() > 0) {
                if (minPrice > item.getPrice()) {
                    minPrice = item.getPrice();
                }
            }

            if (item.getAvgPrice() > 0) {
                if (minPrice > item.getAvgPrice()) {
                    minPrice = item.getAvgPrice();
                }
            }

            if (maxVolume < item.getVolum()) {
                maxVolume = item.getVolum();
            }
        }

    }

    private String formatOpenTime() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -90212500, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -90212500);
        }
        // Inserts a colon after the first two characters, so an opening time of "0930" becomes
        // "09:30"; a value shorter than two characters throws StringIndexOutOfBoundsException.
        String openTime = NPMPartnerService.instance().openTimeForPartner(partnerId);
        return openTime.substring(0, 2) + ":" + openTime.substring(2, openTime.length());
    }

    /**
     * One label per tick from getTickIndices, in the same order, each built by
     * TimeUtils.getMinuteAfter from openTime, the "HH:mm" pattern and the tick's minute index.
     */
    public List<String> getTimeLabels() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 482104862, new Object[0])) {
            return (List<String>) $ledeIncementalChange.accessDispatch(this, 482104862);
        }
        List<String> labels = new ArrayList<>();
        for (int index : getTickIndices()) {
            labels.add(TimeUtils.getMinuteAfter(openTime, "HH:mm", index));
        }
        return labels;
    }

    /**
     * 计算可见范围【startIndex，endIndex】内需要显示的tick位置（第几分钟），间隔为tickInterval；
     * 范围内没有对齐的位置时从0开始；显示到最后一分钟且minuteCount能被间隔整除时补上minuteCount
     */
    public List<Integer> getTickIndices() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -488915122, new Object[0])) {
            return (List<Integer>) $ledeIncementalChange.accessDispatch(this, -488915122);
        }
        // Since minuteCount - deltaCount is a multiple of interval, the scan stops at the first
        // position that is itself a multiple of interval. Example: minuteCount 330, interval 120
        // and window 10 to 200 give deltaCount 90 and ticks [120]; a window 130 to 200 holds no
        // multiple, so it falls back to 0 and yields [0, 120].
        List<Integer> indices = new ArrayList<>();
        int interval = getTickInterval();
        int deltaCount = minuteCount % interval;
        int position = startIndex;
        for (; ; position++) {
            if (position > endIndex) {
                position = 0;
                break;
            }
            if ((minuteCount - deltaCount - position) % interval == 0) {
                break;
            }
        }
        for (; position <= endIndex; position += interval) {
            indices.add(position);
        }

        // With minuteCount 600, interval 120 and the window reaching minute 599, an extra tick at
        // 600 marks the close.
        if (minuteCount % interval == 0 && endIndex == minuteCount - 1) {
            indices.add(minuteCount);
        }
        return indices;
    }

    /**
     * Higher zoom picks a finer interval. For a 660-minute day the thresholds are 660 / 60 / 9 ≈
     * 1.22 and 660 / 60 / 15 ≈ 0.73, so a scale of 2.75 gives level 2 and 120 minutes, 1.0 gives
     * 180 and 0.5 gives 300.
     */
    public int getTickInterval() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1590549224, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1590549224)).intValue();
        }
        int tickLevel;
        float maxScale = NPMPartnerService.instance().minutesLenthWithForPartner(partnerId);
        if (((TimeChartView) this.chartView).getScaleFactor() > maxScale / 60f / 9) {
            tickLevel = 2;
        } else {
            tickLevel = ((TimeChartView) this.chartView).getScaleFactor() > maxScale / 60f / 15 ? 1 : 0;
        }
        return tickIntervals[tickLevel];
    }

    public double getMaxPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 391446157, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 391446157)).doubleValue();
        }
        return maxPrice;
    }

    /**
     * Used by onPairReceived to widen the range for a live price without rescanning all items; the
     * next computeExtremes overwrites it.
     */
    public void setMaxPrice(double maxPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 798946803, new Object[]{maxPrice})) {
            $ledeIncementalChange.accessDispatch(this, 798946803, maxPrice);
            return;
        }
        this.maxPrice = maxPrice;
    }

    public double getMinPrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1392155027, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1392155027)).doubleValue();
        }
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 118578245, new Object[]{minPrice})) {
            $ledeIncementalChange.accessDispatch(this, 118578245, minPrice);
            return;
        }
        this.minPrice = minPrice;
    }

    public double getMaxVolume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 451026781, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 451026781)).doubleValue();
        }
        return maxVolume;
    }

    public float getLastClosePrice() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -336436140, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -336436140)).floatValue();
        }
        return lastClosePrice;
    }

    public void setLastClosePrice(float lastClosePrice) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -526430384, new Object[]{lastClosePrice})) {
            $ledeIncementalChange.accessDispatch(this, -526430384, lastClosePrice);
            return;
        }
        this.lastClosePrice = lastClosePrice;
    }

    public List<NPMMinTimeItem> getItems() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1027115079, new Object[0])) {
            return (List<NPMMinTimeItem>) $ledeIncementalChange.accessDispatch(this, -1027115079);
        }
        // Returns the presenter's own synchronized list, so callers see later updates and any
        // change they make affects this presenter.
        return items;
    }

    public int getStartIndex() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1455101184, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1455101184)).intValue();
        }
        return startIndex;
    }

    public int getEndIndex() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 406578215, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 406578215)).intValue();
        }
        return endIndex;
    }

    /**
     * The parameter shadows the field of the same name, and with no items the label is "". For
     * "sge" the first item's time goes through TimeUtils.getDateAfter with 1 day for Monday to
     * Thursday and 3 for Friday, while a weekend day matches no case and is kept; month and day
     * are then cut from the yyyyMMddHHmm text as MM-dd. Other codes use the first item's getDate
     * unchanged.
     */
    public String getDateLabel(String productCode) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -983591541, new Object[]{productCode})) {
            return (String) $ledeIncementalChange.accessDispatch(this, -983591541, productCode);
        }
        if (items == null || items.size() <= 0) {
            return "";
        }
        String date;
        if ("sge".equals(productCode)) {
            String lastDate = items.get(0).getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
            int weekOfDate = TimeUtils.getWeekIndexOfDate(lastDate, format);
            switch (weekOfDate) {
                case TimeUtils.MONDAY:
                case TimeUtils.TUESDAY:
                case TimeUtils.WEDNESDAY:
                case TimeUtils.THURSDAY:
                    lastDate = TimeUtils.getDateAfter(lastDate, format, 1);
                    break;
                case TimeUtils.FRIDAY:
                    lastDate = TimeUtils.getDateAfter(lastDate, format, 3);
                    break;
            }
            date = lastDate.substring(4, 6) + "-" + lastDate.substring(6, 8);
        } else {
            date = items.get(0).getDate();
        }
        return date;
    }

    @Override
    public void onPairReceived(String price, String stamp) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 313298288, new Object[]{price, stamp})) {
            $ledeIncementalChange.accessDispatch(this, 313298288, price, stamp);
            return;
        }
        if (isEmpty()) return;
        double newPrice;
        double percent;
        String percentage;
        int size = getItemCount();
        NPMMinTimeItem newItem = null;
        NPMMinTimeItem lastItem = items.get(size - 1);
        // The last item's price is passed to Tools.parseDouble as the fallback value.
        newPrice = Tools.parseDouble(price, lastItem.getPrice());
        if (stamp.equals(lastItem.getDateStamp())) {
            lastItem.setPrice(newPrice);
            // The change is measured against the previous close: a close of 100 and a price of
            // 101.5 give a change of 1.5, which is passed with 2 to Arith.formatDoubleString and
            // gets "%" appended; with a close of 0 the double division yields Infinity or NaN
            // instead of throwing.
            percent = newPrice - getLastClosePrice();
            percentage = Arith.formatDoubleString(percent / getLastClosePrice() * 100, 2) + "%";
            lastItem.setChange(percent);
            lastItem.setIncrease(percentage);
        } else if (TimeUtils.dateCompare(stamp, TimeUtils.getMinuteAfter(lastItem.getDateStamp(), "yyyyMMddHHmm", 1)) == 0) {
            newItem = new NPMMinTimeItem();
            newItem.setDateStamp(stamp);
            newItem.setTime(stamp);
            newItem.setPrice(newPrice);
            // The new minute copies the previous average price and gets Double.MIN_VALUE, the
            // smallest positive double, as its volume and volume money.
            newItem.setAvgPrice(lastItem.getAvgPrice());
            percent = newPrice - getLastClosePrice();
            percentage = Arith.formatDoubleString(percent / getLastClosePrice() * 100, 2) + "%";
            newItem.setChange(percent);
            newItem.setIncrease(percentage);
            newItem.setVolum(Double.MIN_VALUE);
            newItem.setVolumMoney(Double.MIN_VALUE);
        }
        if (newItem != null) {
            items.add(newItem);
            // Kept as pendingItem so that a reload which replaces items can put this minute back
            // through commitPendingItem.
            pendingItem = newItem;
        }

        // Only widens the cached range; unlike computeExtremes, it also accepts a zero or negative
        // price as the new low.
        if (Double.compare(newPrice, maxPrice) > 0) {
            setMaxPrice(newPrice);
        }

        if (Double.compare(newPrice, minPrice) < 0) {
            setMinPrice(newPrice);
        }

        chartView.invalidateChart();
    }

    /**
     * Re-appends pendingItem only when its stamp is exactly one minute after the current last
     * item, so it is not added again when the list already ends at that minute or later.
     */
    public void commitPendingItem() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1261319397, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1261319397);
            return;
        }
        if (pendingItem == null || isEmpty()) return;
        int size = getItemCount();
        NPMMinTimeItem lastItem = items.get(size - 1);
        if (TimeUtils.dateCompare(pendingItem.getDateStamp(), TimeUtils.getMinuteAfter(lastItem.getDateStamp(), "yyyyMMddHHmm", 1)) == 0) {
            items.add(pendingItem);
        }
    }

    /**
     * Zeroing all three values is the condition onLoadFinished checks before treating a load as a
     * first display.
     */
    private void resetScroll() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2022597206, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 2022597206);
            return;
        }
        startIndex = 0;
        scrollDelta = 0;
        endIndex = 0;
    }

    /**
     * A second call finds todayTask null and does nothing.
     */
    public void release() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1983604863, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1983604863);
            return;
        }
        if (todayTask != null) {
            ChartEventDispatcher.getInstance().removeObserver(todayTask);
            todayTask = null;
        }
    }

    /**
     * When the loader has nothing, the current items are kept. Otherwise loader.fillItems fills a
     * fresh day item's list and its return value becomes the previous close. loadDayData then
     * swaps that list in, and commitPendingItem restores a live minute that directly follows the
     * loaded data.
     */
    private void applyLoadedData() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 408440182, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 408440182);
            return;
        }
        if (loader.isEmpty2()) return;
        NPMMinTimeDayItem dayItem = new NPMMinTimeDayItem();
        dayItem.setLastClosePrice(loader.fillItems(dayItem.getItems()));
        loadDayData(dayItem);
        commitPendingItem();
        // Needed again because commitPendingItem may append an item after loadDayData already
        // computed the extremes.
        computeExtremes();
    }

    /**
     * Registered only for TIME_TODAY; it passes dispatcher messages and callback to the loader,
     * but only while chartView is set and canShow accepts it.
     */
    class TodayUpdateTask extends ChartTypeObserver {
        static LedeIncementalChange $ledeIncementalChange;

        public TodayUpdateTask(BaseChartView.ChartType type) {
            super(type);
        }

        @Override
        public void onChartEvent(MessageHolder holder) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 234695127, new Object[]{holder})) {
                $ledeIncementalChange.accessDispatch(this, 234695127, holder);
                return;
            }
            if (chartView != null && MinuteChartPresenter.this.canShow(chartView)) {
                loader.dispatchMessage(callback, holder);
            }
        }
    }

    /**
     * Receives the loader's three outcomes; each first copies the loader's data in through
     * applyLoadedData.
     */
    class ChartCallback extends LoadMessageHandler {
        static LedeIncementalChange $ledeIncementalChange;

        @Override
        public void onLoadStart() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1347891527, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, 1347891527);
                return;
            }
            applyLoadedData();
            refresh();
            // setState gets 2 with no items and 3 otherwise; onLoadFinished makes the same choice.
            if (isEmpty()) {
                chartView.setState(2);
            } else {
                chartView.setState(3);
            }
        }

        @Override
        public void onLoadFinished(boolean hasLocalData) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714351317, new Object[]{hasLocalData})) {
                $ledeIncementalChange.accessDispatch(this, 714351317, hasLocalData);
                return;
            }
            // Local data resets the window so that the check below treats this load as a first
            // display.
            if (hasLocalData) {
                resetScroll();
            }
            applyLoadedData();
            // Only on a first display or after a reset: sets the view state, tells the chart
            // listener and sets followLatest so that refresh jumps toward the newest items. A
            // window the user has already scrolled gets the new data but no refresh here.
            if (startIndex == 0 && scrollDelta == 0 && endIndex == 0) {
                if (isEmpty()) {
                    chartView.setState(2);
                } else {
                    chartView.setState(3);
                }
                if (chartView.getOnChartListener() != null) {
                    chartView.getOnChartListener().onLoadStarted(timeRange);
                }
                followLatest = true;
                refresh();
            }
        }

        @Override
        public void onLoadError() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -852131174, new Object[0])) {
                $ledeIncementalChange.accessDispatch(this, -852131174);
                return;
            }
            // Even on error, whatever the loader holds is applied and shown.
            applyLoadedData();
            refresh();
        }
    }

}
