/*
 * Shows volume values in hand units: UNIT_MAP holds the divisor for each unit label (1, 10 000, 1
 * 000 000 and 100 000 000). pickUnit chooses the largest unit whose divisor does not exceed the
 * value, and formatWithUnit divides by that unit's divisor and formats the result with Arith.
 * canShow asks ChartKeyTracker whether the given chart is the last one.
 */
package com.netease.evvilix.productdetail.chart2;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.productdetail.utils.ChartKeyTracker;
import com.netease.evvilix.util.Arith;
import com.netease.evvilix.view.charts.BaseChartView;

import java.util.HashMap;
import java.util.Map;

public class PriceUnitFormatter {
    static LedeIncementalChange $ledeIncementalChange;

    private static Map<String, Integer> UNIT_MAP = new HashMap<String, Integer>() {
        {
            put("手", 1);
            put("万手", 10000);
            put("百万手", 1000000);
            put("亿手", 100000000);
        }
    };

    /**
     * An unknown unit or a zero divisor leaves the value unscaled. Example: 25000 with 万手 is
     * divided by 10000 and formatted from 2.5.
     */
    public static String formatWithUnit(double value, String unit) {
        if($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1386402771, new Object[]{new Double(value), unit}))
            return (String) $ledeIncementalChange.accessDispatch(null, 1386402771, new Double(value), unit);
        Integer base = UNIT_MAP.get(unit);
        if(base != null && base != 0) {
            return Arith.getFormatDoubleString(value / base);
        }
        return Arith.getFormatDoubleString(value);
    }

    public static String pickUnit(double value) {
        if($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 340523668, new Object[]{new Double(value)}))
            return (String) $ledeIncementalChange.accessDispatch(null, 340523668, new Double(value));

        // Thresholds are inclusive and checked from largest down: 1500000 passes 1000000 and gives
        // 百万手, while zero or negative values end at 手.
        if(value >= UNIT_MAP.get("亿手")) {
            return "亿手";
        } else if(value >= UNIT_MAP.get("百万手")) {
            return "百万手";
        } else if(value >= UNIT_MAP.get("万手")) {
            return "万手";
        } else {
            return "手";
        }
    }

    public boolean canShow(BaseChartView chartView) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1347697911, new Object[]{chartView}))
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 1347697911, chartView)).booleanValue();
        return ChartKeyTracker.getInstance().isLastChart(chartView);
    }
}
