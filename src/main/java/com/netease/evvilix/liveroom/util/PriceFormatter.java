/*
 * Formats a double with exactly two decimals and at least one integer digit, so 3.14159 becomes
 * 3.14 and 0.125 becomes 0.12 under DecimalFormat's default half-even rounding. The decimal
 * separator comes from the default locale, and a new formatter is created on every call.
 */
package com.netease.evvilix.liveroom.util;

import com.sydator.common.LedeIncementalChange;

import java.text.DecimalFormat;

public class PriceFormatter {
    static LedeIncementalChange $ledeIncementalChange;
    public static String format2(double value) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -24891784, new Object[]{new Double(value)})) {
            return (String) $ledeIncementalChange.accessDispatch(null, -24891784, new Double(value));
        } else {return new DecimalFormat("#0.00").format(value);}

    }
}
