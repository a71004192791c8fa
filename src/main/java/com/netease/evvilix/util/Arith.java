package com.netease.evvilix.util;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 精确的浮点数运算与金额格式化. Arithmetic goes through the decimal form of each double, so
 * 0.3 - 0.1 is 0.2; formatting rounds half up to a fixed number of decimals.
 */
public class Arith {

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to scale decimals.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Fixed scale decimals, no grouping: 1234.5 with 2 gives "1234.50". A negative value that
     * rounds to zero keeps its sign ("-0.00").
     */
    public static String formatDoubleString(double value, int scale) {
        return String.format(Locale.US, "%." + scale + "f", value);
    }

    public static String getFormatDoubleString(double value) {
        return formatDoubleString(value, 2);
    }

    /**
     * A number given as text, with two decimals; text that is no number is returned as given.
     */
    public static String getFormatDoubleString(String value) {
        try {
            return getFormatDoubleString(Double.parseDouble(value.trim()));
        } catch (Exception e) {
            return value;
        }
    }
}
