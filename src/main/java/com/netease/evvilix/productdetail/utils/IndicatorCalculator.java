/*
 * Computes chart indicators in place on a K-line list ordered oldest to newest: price and volume
 * moving averages, Bollinger bands, RSI, MACD and KDJ. calcIndicators reads cycle lengths from
 * AppPreference and runs one lower-pane and one price-pane calculation. RSI, MACD and KDJ seed
 * item 0 and derive each later item from the one before it, so their loops run in ascending order.
 * The six list-walking methods each catch any exception, log it and return, leaving items not yet
 * reached unchanged. Each method first asks the static $ledeIncementalChange hook and, if it
 * reports a replacement, returns through accessDispatch instead.
 */
package com.netease.evvilix.productdetail.utils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.model.NPMKLineItem;
import com.netease.evvilix.productdetail.activity.ChooseIndicatorsActivity;
import com.netease.evvilix.util.AppLog;

import java.util.List;
import java.util.Map;

public class IndicatorCalculator {
    public IndicatorCalculator() {
    }
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * For each item from beginIndex on, sums the closes of up to ma1 items ending at j and divides
     * by how many were summed, then repeats this for ma2 and ma3. With ma1 = 5, j = 2 averages
     * items 0..2 over 3, and j = 6 averages items 2..6 over 5. A period of zero divides 0.0 by 0
     * and stores NaN.
     */
    public static void calcMa(final List<NPMKLineItem> kLineList,
                              final int beginIndex, final int ma1, final int ma2,
                              final int ma3) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, -300029983, new Object[]{kLineList, new Integer(beginIndex), new Integer(ma1), new Integer(ma2), new Integer(ma3)}))) {
            $ledeIncementalChange.accessDispatch(null, -300029983, kLineList, new Integer(beginIndex), new Integer(ma1), new Integer(ma2), new Integer(ma3));
            return;
        }
        if ((kLineList == null) || kLineList.isEmpty()) {
            return;
        }
        try {
            for (int j = beginIndex; j < kLineList.size(); j++) {
                double todayMa1 = 0;
                for (int i = j; i >= 0 && i > j - ma1; i--) {
                    todayMa1 += kLineList.get(i).getClose();
                }
                // While j < ma1 - 1 the window is cut off at index 0 and holds only j + 1 items,
                // so that count is the divisor; otherwise the full ma1 items were summed.
                if ((j >= 0) && (j < ma1 - 1)) {
                    kLineList.get(j).setMa1(todayMa1 / (j + 1));
                } else {
                    kLineList.get(j).setMa1(todayMa1 / ma1);
                }
                double todayMa2 = 0;
                for (int i = j; i > j - ma2 && i >= 0; i--) {
                    todayMa2 += kLineList.get(i).getClose();
                }
                if ((j >= 0) && (j < ma2 - 1)) {
                    kLineList.get(j).setMa2(todayMa2 / (j + 1));
                } else {
                    kLineList.get(j).setMa2(todayMa2 / ma2);
                }
                double todayMa3 = 0;
                for (int i = j; i > j - ma3 && i >= 0; i--) {
                    todayMa3 += kLineList.get(i).getClose();
                }
                if ((j >= 0) && (j < ma3 - 1)) {
                    kLineList.get(j).setMa3(todayMa3 / (j + 1));
                } else {
                    kLineList.get(j).setMa3(todayMa3 / ma3);
                }
            }
        } catch (final Exception e) {
            AppLog.e("KLineMinList", "[KlineServiceImpl] calcMa ERROR, beginIndex:"
                    + beginIndex);
        }
    }

    /**
     * Uses the same windows as calcMa, but over getVolum. The sums are longs and the divisions are
     * integer divisions, so averages are truncated: volumes 3 and 4 at j = 1 with a period of 5
     * give 7 / 2 = 3. A zero period throws ArithmeticException, which the catch logs, stopping at
     * that item.
     */
    public static void calcVolMa(final List<NPMKLineItem> kLineList,
                                 final int beginIndex, final int ma1, final int ma2,
                                 final int ma3) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, 350627466, new Object[]{kLineList, new Integer(beginIndex), new Integer(ma1), new Integer(ma2), new Integer(ma3)}))) {
            $ledeIncementalChange.accessDispatch(null, 350627466, kLineList, new Integer(beginIndex), new Integer(ma1), new Integer(ma2), new Integer(ma3));
            return;
        }
        if ((kLineList == null) || kLineList.isEmpty()) {
            return;
        }
        try {
            for (int j = beginIndex; j < kLineList.size(); j++) {
                long todayMa1 = 0;
                long todayMa2 = 0;
                long todayMa3 = 0;
                for (int i = j; i >= 0 && i > j - ma1; i--) {
                    todayMa1 += kLineList.get(i).getVolum();
                }
                if ((j >= 0) && (j < ma1 - 1)) {
                    kLineList.get(j).setVolumMA1(todayMa1 / (j + 1));
                } else {
                    kLineList.get(j).setVolumMA1(todayMa1 / ma1);
                }
                for (int i = j; i > j - ma2 && i >= 0; i--) {
                    todayMa2 += kLineList.get(i).getVolum();
                }
                if ((j >= 0) && (j < ma2 - 1)) {
                    kLineList.get(j).setVolumMA2(todayMa2 / (j + 1));
                } else {
                    kLineList.get(j).setVolumMA2(todayMa2 / ma2);
                }
                for (int i = j; i > j - ma3 && i >= 0; i--) {
                    todayMa3 += kLineList.get(i).getVolum();
                }
                if ((j >= 0) && (j < ma3 - 1)) {
                    kLineList.get(j).setVolumMA3(todayMa3 / (j + 1));
                } else {
                    kLineList.get(j).setVolumMA3(todayMa3 / ma3);
                }
            }
        } catch (final Exception e) {
            AppLog.e("KLineMinList", "[KlineServiceImpl] calcVolMa ERROR, beginIndex:"
                    + beginIndex);
        }
    }

    // 计算布林线，Calculate the BOLL,时间从远到近(时间升序)
    public static void calcBoll(final List<NPMKLineItem> kLineList,
                                final int timeCycle, final int N) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, -967365958, new Object[]{kLineList, new Integer(timeCycle), new Integer(N)}))) {
            $ledeIncementalChange.accessDispatch(null, -967365958, kLineList, new Integer(timeCycle), new Integer(N));
            return;
        }
        // Always recomputes the whole list from index 0, since this method takes no start index.
        if ((kLineList == null) || kLineList.isEmpty()) {
            return;
        }
        try {
            // A list shorter than one full window gets the same fixed marker value in all three
            // bands on every item.
            if ((kLineList.size() == 0) || (kLineList.size() < timeCycle)) {
                for (int i = 0; i < kLineList.size(); i++) {
                    kLineList.get(i).setBollMid(-2.147483648E09);
                    kLineList.get(i).setBollUpper(-2.147483648E09);
                    kLineList.get(i).setBollLower(-2.147483648E09);
                }
                return;
            }

            // Items before index timeCycle - 1 lack a full window and get the marker; from there
            // on, each window is exactly items k - timeCycle + 1 through k.
            for (int k = 0; k < kLineList.size(); k++) {
                if (k < timeCycle - 1) {
                    kLineList.get(k).setBollMid(-2.147483648E09);
                    kLineList.get(k).setBollUpper(-2.147483648E09);
                    kLineList.get(k).setBollLower(-2.147483648E09);
                } else {
                    // 均值MA 总价格和/timeCycle
                    double totalPrice = 0.0;
                    for (int i = k; i > k - timeCycle && i >= 0; i--) {
                        totalPrice += kLineList.get(i).getClose();
                    }
                    double ma;
                    if ((k >= 0) && (k < timeCycle - 1)) {
                        ma = totalPrice / (k + 1);
                    } else {
                        ma = totalPrice / timeCycle;
                    }
                    // 标准差D
                    double s = 0;
                    // Population standard deviation: squared deviations from ma over the same
                    // window, divided by timeCycle rather than timeCycle - 1.
                    for (int i = k; i > k - timeCycle; i--) {
                        double c = kLineList.get(i).getClose();
                        s += (c - ma) * (c - ma);
                    }
                    s /= timeCycle;
                    s = Math.sqrt(s);
                    // 中轨线=N日的移动平均线SMA
                    // 上轨线=中轨线+N倍的标准差
                    // 下轨线=中轨线－N倍的标准差
                    kLineList.get(k).setBollMid(ma);// 中轨线
                    // The bands lie N deviations either side of the mean. With timeCycle 3, N 2
                    // and closes 1, 2, 3: ma = 2, s = sqrt(2 / 3) ≈ 0.8165, lower ≈ 0.367 and
                    // upper ≈ 3.633.
                    kLineList.get(k).setBollLower(ma - N * s);// 下轨线
                    kLineList.get(k).setBollUpper(ma + s * N);// 上轨线
                }
            }
        } catch (final Exception e) {
            AppLog.e("KLineMinList", "[KlineServiceImpl] calcBOOL ERROR, timeCycle:"
                    + timeCycle);
        }
    }

    // Calculate the RSI，时间从远到近(时间升序)

    /**
     * SMA：SMAyesterday*(N-1)/N+max(Ctoday-Cyesterday,0)*1/N
     * ABS：ABSyesterday*(N-1)/N+|Ctoday-Cyesterday|*1/N
     * RSI：SMA/ABS*100
     * N1、N2、N3分别为三组RSI的周期
     */
    public static void calcRsi(final List<NPMKLineItem> kLineList,
                               final int beginIndex, final int N1, final int N2,
                               final int N3) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, -1340616981, new Object[]{kLineList, new Integer(beginIndex), new Integer(N1), new Integer(N2), new Integer(N3)}))) {
            $ledeIncementalChange.accessDispatch(null, -1340616981, kLineList, new Integer(beginIndex), new Integer(N1), new Integer(N2), new Integer(N3));
            return;
        }
        if ((kLineList == null) || kLineList.isEmpty()) {
            return;
        }
        try {
            // Item 0 has no previous close, so its smoothed sums and all three RSI values are set
            // to 0 on every call, whatever beginIndex is. Later items build on these zeros.
            NPMKLineItem item = kLineList.get(0);
            item.setSMA1(0);
            item.setSMAABS1(0);
            item.setSMA2(0);
            item.setSMAABS2(0);
            item.setSMA3(0);
            item.setSMAABS3(0);
            item.setRsi1(0);
            item.setRsi2(0);
            item.setRsi3(0);
            // With beginIndex 0 only item 0 is reset. The loop reads item j - 1, so it starts at 1
            // or later and relies on the items before beginIndex already holding their SMA and ABS
            // values.
            if (beginIndex >= 1) {
                // Each group passes its own slot number (1, 2 or 3), so calcSma reads and writes
                // only that group's SMA and ABS on the two items.
                for (int j = beginIndex; j < kLineList.size(); j++) {
                    // 计算三组RSI数据时，分别调用辅助计算函数，并把返回值填入
                    // RSI 1
                    double result1 = calcSma(kLineList.get(j - 1),
                            kLineList.get(j), N1, 1);
                    kLineList.get(j).setRsi1(result1);
                    // RSI 2
                    double result2 = calcSma(kLineList.get(j - 1),
                            kLineList.get(j), N2, 2);
                    kLineList.get(j).setRsi2(result2);
                    // RSI 3
                    double result3 = calcSma(kLineList.get(j - 1),
                            kLineList.get(j), N3, 3);
                    kLineList.get(j).setRsi3(result3);
                }
            }

        } catch (final Exception e) {
            AppLog.e("KLineMinList", "[KlineServiceImpl] calcRSI ERROR, beginIndex:"
                    + beginIndex);
        }
    }

    /**
     * Updates TODAY's smoothed gain (SMA) and smoothed absolute change (ABS) in slot i from
     * YESTERDAY's values and returns SMA / ABS as a percentage. Both weights are first rounded to
     * four decimals, so N = 6 gives 0.1667 and 0.8333. Yesterday's SMA of 0.5 and a rise of 1.2
     * give 0.1667 × 1.2 + 0.8333 × 0.5 = 0.61669.
     */
    public static double calcSma(final NPMKLineItem YESTERDAY,
                                 final NPMKLineItem TODAY, final int N, final int i) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, 761533960, new Object[]{YESTERDAY, TODAY, new Integer(N), new Integer(i)}))) {
            return ((Number) $ledeIncementalChange.accessDispatch(null, 761533960, YESTERDAY, TODAY, new Integer(N), new Integer(i))).doubleValue();
        }
        // 传进来的N如果不是正数，返回0
        if (N <= 0) {
            // In this case TODAY's slot i is not written, so it keeps whatever it held before.
            return 0;
        }
        // 今日SMA :SMAyesterday*（N-1）/N + max(Ctoday-Cyesterday,0)*1/N
        double smaToday = Math.round(1.0 / N * 10000.0) / 10000.0
                * Math.max(TODAY.getClose() - YESTERDAY.getClose(), 0.0)
                + Math.round((N - 1.0) / N * 10000.0) / 10000.0
                * YESTERDAY.fetchSMA(i);
        // The stored SMA is rounded to four decimals (0.61669 becomes 0.6167), but the ratio below
        // uses the unrounded smaToday.
        TODAY.assignSMA(i, Math.round(10000.0 * smaToday) / 10000.0);
        // 今日ABS :ABSyesterday*（N-1）/N + |Ctoday-Cyesterday|*1/N
        double absToday = Math.round(1.0 / N * 10000.0) / 10000.0
                * Math.abs(TODAY.getClose() - YESTERDAY.getClose())
                + Math.round((N - 1.0) / N * 10000.0) / 10000.0
                * YESTERDAY.fetchSMAABS(i);
        TODAY.assignSMAABS(i, Math.round(10000.0 * absToday) / 10000.0);
        // ABS is zero only when the close did not change and yesterday's ABS was zero, or N is 1
        // and the close did not change; RSI is then 100 rather than a division by zero.
        if (Double.compare(absToday, 0) != 0) {
            // The ratio is rounded to four decimals, then scaled to a percentage with two
            // decimals: 0.61669 / 1.0 gives 0.6167 and then 61.67.
            double rsi = Math
                    .round(Math.round(smaToday / absToday * 10000.0) / 10000.0
                            * 100.0 * 100.0) / 100.0;
            return rsi;
        } else {
            return 100.0;
        }
    }

    /**
     * 计算MACD，时间从远到近(时间升序) DEA:前日DEA*(N3-1)/(N3+1)+今日DIF*2/(N3+1)
     * MACD:（DIF-DEA）*2
     *
     * @param kLineList  序列柱
     * @param beginIndex 从哪一项开始计算
     */
    public static void calcMacd(final List<NPMKLineItem> kLineList,
                                final int beginIndex, final int N1, final int N2, final int N3) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, -1851009278, new Object[]{kLineList, new Integer(beginIndex), new Integer(N1), new Integer(N2), new Integer(N3)}))) {
            $ledeIncementalChange.accessDispatch(null, -1851009278, kLineList, new Integer(beginIndex), new Integer(N1), new Integer(N2), new Integer(N3));
            return;
        }
        if ((kLineList == null) || kLineList.isEmpty()) {
            return;
        }
        try {
            // Calculate the first MACD Data，初始化DIF、DEA和Macd为0
            kLineList.get(0).setEMA1(kLineList.get(0).getClose());
            kLineList.get(0).setEMA2(kLineList.get(0).getClose());
            kLineList.get(0).setDif(0.0000f);
            kLineList.get(0).setDea(0.0000f);
            kLineList.get(0).setMacd(0.0000f);
            // Item 0 seeds both EMAs with its own close on every call, whatever beginIndex is. The
            // loop reads item j - 1, so it begins at 1 or later.
            if (beginIndex >= 1) {
                for (int j = beginIndex; j < kLineList.size(); j++) {
                    // Each EMA weights today's close by 2 / (N + 1) and yesterday's EMA by (N - 1)
                    // / (N + 1). With N1 12, N2 26, both previous EMAs at 10 and a close of 13:
                    // EMA1 = 136 / 13 ≈ 10.4615 and EMA2 = 276 / 27 ≈ 10.2222.
                    double EMA_EMA1 = kLineList.get(j - 1).getEMA1()
                            * (N1 - 1)
                            / (N1 + 1.0)
                            + kLineList.get(j).getClose()
                            * 2.0
                            / (N1 + 1.0);
                    kLineList.get(j).setEMA1(EMA_EMA1);
                    double EMA_EMA2 = kLineList.get(j - 1).getEMA2()
                            * (N2 - 1)
                            / (N2 + 1.0)
                            + kLineList.get(j).getClose()
                            * 2.0
                            / (N2 + 1.0);
                    kLineList.get(j).setEMA2(EMA_EMA2);

                    // The unrounded DIF (≈ 0.239316 in the example) feeds both DEA and MACD; only
                    // the stored copy is rounded to four decimals.
                    double DIF = (EMA_EMA1) - (EMA_EMA2);// DIFF，先保存，后面要用
                    kLineList.get(j).setDif(Math.round(DIF * 10000.0) / 10000.0);
                    // DEA:前日DEA*(N3-1)/(N3+1)+今日DIF*2/(N3+1)
                    double dea = Math.round((kLineList.get(j - 1).getDea() * (N3 - 1)
                            / (N3 + 1.0) +
                            DIF * 2.0 / (N3 + 1.0)) * 10000.0) / 10000.0;
                    // DEA is rounded to four decimals before it is stored; with N3 9 and a
                    // previous DEA of 0, 0.239316 × 2 / 10 gives 0.0479.
                    kLineList.get(j).setDea(dea);
                    // MACD:（DIF-DEA）*2
                    double dwMacd = Math
                            .round((DIF - kLineList.get(j).getDea())
                                    * 2.0 * 10000.0)
                            / 10000.0;
                    // MACD reads back the rounded DEA just stored, together with the unrounded
                    // DIF: (0.239316 - 0.0479) × 2 gives 0.3828.
                    kLineList.get(j).setMacd(dwMacd);
                }
            }
        } catch (final Exception e) {
            AppLog.e("KLineMinList", "[KlineServiceImpl] calcMACD ERROR, beginIndex:"
                    + beginIndex);
        }
    }

    /**
     * 计算KDJ，时间从远到近(时间升序) K：(N2-1)/N2*昨天K+1/N2*今天RSV D: (N3-1)/N3*昨天D+1/N3*今天K
     * J:3*k-2*d，先找到N1日内的最高价和最低价，
     * 用这两个数值和收盘价，计算RSV，然后再计算KDJ值
     *
     * @param kLineList
     * @param beginIndex
     */
    public static void calcKdj(final List<NPMKLineItem> kLineList,
                               final int beginIndex, final int N1, final int N2, final int N3) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, -2024486956, new Object[]{kLineList, new Integer(beginIndex), new Integer(N1), new Integer(N2), new Integer(N3)}))) {
            $ledeIncementalChange.accessDispatch(null, -2024486956, kLineList, new Integer(beginIndex), new Integer(N1), new Integer(N2), new Integer(N3));
            return;
        }
        if ((kLineList == null) || kLineList.isEmpty()) {
            return;
        }
        try {
            NPMKLineItem item = kLineList.get(0);
            double rsv;
            // Item 0 has no earlier window, so its RSV uses only its own high and low. The ratio
            // is rounded to four decimals, scaled by 100 and rounded to two decimals, and K, D and
            // J all start at that value. A flat bar, where high equals low, gives 100.
            if (Double.compare(item.getHigh(), item.getLow()) != 0) {
                rsv = Math.round((item.getClose() - item.getLow())
                        / (item.getHigh() - item.getLow()) * 10000.0) / 10000.0 * 100.0;
            } else {
                rsv = 100.0;
            }
            rsv = (double) Math.round(rsv * 100.0) / 100.0;
            item.setKdjK(rsv);
            item.setKdjD(rsv);
            item.setKdjJ(rsv);
            if (beginIndex >= 1) {
                for (int j = beginIndex; j < kLineList.size(); j++) {
                    // The extremes start from item j itself, so today is always included, even for
                    // an N1 below 1. They then reach back over up to N1 items, stopping at index
                    // 0.
                    double lowest = kLineList.get(j).getLow();
                    double highest = kLineList.get(j).getHigh();

                    for (int i = j; i > j - N1 && i >= 0; i--) {
                        lowest = Math.min(kLineList.get(i).getLow(), lowest);
                        highest = Math.max(kLineList.get(i).getHigh(), highest);
                    }

                    // With lowest 8, highest 12 and close 11, the RSV is 75. Equal extremes give
                    // 100, which avoids dividing by zero.
                    if (Double.compare(highest, lowest) != 0) {
                        rsv = Math
                                .round((kLineList.get(j).getClose() - lowest)
                                        / (highest - lowest) * 10000.0) / 10000.0;
                        // RSV现在是小数（一般会在（0,1）之间，）
                        rsv = rsv * 100.0;
                    } else {
                        rsv = 100.0;
                    }

                    // K and D are smoothed values rounded to two decimals. With N2 = N3 = 3,
                    // yesterday's K and D at 50 and an RSV of 75: K = 75 / 3 + 2 / 3 × 50 = 58.33,
                    // and D = 2 / 3 × 50 + 58.33 / 3 = 52.78.
                    double tempK = Math.round((rsv * (1.0 / N2) + (N2 - 1.0)
                            / N2
                            * kLineList.get(j - 1).getKdjK()) * 100.0) / 100.0;
                    kLineList.get(j).setKdjK(tempK);

                    double tempD = Math.round(((N3 - 1.0)
                            / N3
                            * kLineList.get(j - 1).getKdjD() + 1.0
                            / N3
                            * kLineList.get(j).getKdjK()) * 100.0) / 100.0;
                    kLineList.get(j).setKdjD(tempD);

                    // J reads back the stored K and D: 3 × 58.33 - 2 × 52.78 = 69.43.
                    double tempJ = Math
                            .round((3.0 * kLineList.get(j).getKdjK() - 2.0
                                    * kLineList.get(j).getKdjD()) * 100.0) / 100.0;
                    kLineList.get(j).setKdjJ(tempJ);
                }
            }
        } catch (final Exception e) {
            AppLog.e("KLineMinList", "[KlineServiceImpl] calcKDJ ERROR, beginIndex:"
                    + beginIndex);
        }
    }

    /**
     * 处理均线、成交量、BOOL线、MACD、KDJ、RSI等均线数据
     *
     * @param kLineList
     * @param indexType
     * @param priceType
     */
    public static void calcIndicators(final List<NPMKLineItem> kLineList, final ChartSettings.IndexIndicator indexType,
                                      final ChartSettings.PriceIndicator priceType) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, -2121700887, new Object[]{kLineList, indexType, priceType}))) {
            $ledeIncementalChange.accessDispatch(null, -2121700887, kLineList, indexType, priceType);
            return;
        }

        // 先取指标参数
        Map<String, Integer> settingMap = AppPreference
                .getInstance().getSettingIndicators();
        // When no settings are stored yet, defaults are saved and then read again before any cycle
        // is taken.
        if (settingMap == null) {
            ChooseIndicatorsActivity.saveDefaultIndicators();
            settingMap = AppPreference.getInstance().getSettingIndicators();
        }

        // Each value is unboxed from Integer to int, so every key listed here must be in the map,
        // including keys the chosen indicators do not use. A missing key throws
        // NullPointerException, which nothing here catches.
        final int MA_CYCLE_1 = settingMap
                .get("macycle1_indicator");// 第一条均线
        final int MA_CYCLE_2 = settingMap
                .get("macycle2_indicator");// 第二条均线
        final int MA_CYCLE_3 = settingMap
                .get("macycle3_indicator");// 第三条均线

        final int BOOL_CYCLE = settingMap.get("boll_cycle");// 周期
        final int BOOL_N = settingMap.get("boll_deviation");// 标准差倍数

        final int MACD_N1 = settingMap
                .get("macd_fast_ema");// EMA_短期(快)
        final int MACD_N2 = settingMap
                .get("macd_slow_ema");// EMA_长期(慢)
        final int MACD_N3 = settingMap
                .get("macd_macd_ema");// DEA

        final int RSI_CYCLE_1 = settingMap
                .get("rsicycle1_indicator");// 三种指标中的第一种
        final int RSI_CYCLE_2 = settingMap
                .get("rsicycle2_indicator");// 三种指标中的第二种
        final int RSI_CYCLE_3 = settingMap
                .get("rsicycle3_indicator");// 三种指标中的第三种

        final int KDJ_CYCLE_1 = settingMap
                .get("kdj_kcycle_indicator");// 三种指标中的第一种
        final int KDJ_CYCLE_2 = settingMap
                .get("kdj_dcycle_indicator");// 三种指标中的第二种
        final int KDJ_CYCLE_3 = settingMap
                .get("kdj_jcycle_indicator");// 三种指标中的第三种

        // 最底部的那个指标
        switch (indexType) {
            // KDJ, MACD and RSI start at index 1, so item 0 is reseeded and every later item is
            // recomputed from it.
            case INDEX_KDJ:// KDJ
                calcKdj(kLineList, 1, KDJ_CYCLE_1, KDJ_CYCLE_2,
                        KDJ_CYCLE_3);
                break;
            case INDEX_MACD:// MACD
                calcMacd(kLineList, 1, MACD_N1, MACD_N2, MACD_N3);
                break;
            case INDEX_RSI:// RSI
                calcRsi(kLineList, 1, RSI_CYCLE_1, RSI_CYCLE_2,
                        RSI_CYCLE_3);
                break;
            case INDEX_VOL:
                // Volume averages use the fixed periods 5, 10 and 20, not values from the settings
                // map.
                calcVolMa(kLineList, 0, 5, 10, 20);
                break;
            default:
                // Any other lower-pane type computes nothing.
                break;
        }

        // 上面那个指标
        switch (priceType) {
            // Price averages start at 0, so the whole list is recomputed; BOLL always covers the
            // whole list.
            case PRICE_PMA:// 均线
                calcMa(kLineList, 0, MA_CYCLE_1, MA_CYCLE_2,
                        MA_CYCLE_3);
                break;
            case PRICE_BOLL:// BOLL
                calcBoll(kLineList, BOOL_CYCLE, BOOL_N);
                break;
            default:
                break;
        }
    }

}
