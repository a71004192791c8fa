/*
 * Converts loosely typed values to primitives by parsing their String.valueOf text, with null
 * giving zero, and formats doubles as short text. Each method first asks the static hook whether
 * its numeric key needs a patch and, if so, returns the hook's result instead of running its own
 * body.
 */
package com.netease.evvilix.common.util;

import com.sydator.common.LedeIncementalChange;

import java.text.DecimalFormat;

/**
 * 类型转换
 */
public class ObjectFormatter {
    /**
     * While null, every method runs its own conversion.
     */
    static LedeIncementalChange $ledeIncementalChange;

    public static float objectToFloat(Object object){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null,-1697430667,new Object[]{object})) {
            return ((Number)$ledeIncementalChange.accessDispatch(null,-1697430667,new Object[]{object})).floatValue();
        }
        // Non-numeric text such as "abc" makes parseFloat throw NumberFormatException, while "1.5"
        // gives 1.5f.
        return object != null ? Float.parseFloat(String.valueOf(object)) : 0F;
    }

    public static int objectToInt(Object object){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null,1983619659,new Object[]{object})) {
            return ((Number)$ledeIncementalChange.accessDispatch(null,1983619659,new Object[]{object})).intValue();
        }
        // Only integer text parses here, so "3.0" throws rather than truncating.
        return object != null ? Integer.parseInt(String.valueOf(object)) : 0;
    }

    public static long objectToLong(Object object){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null,-1269552179,new Object[]{object})) {
            return ((Number)$ledeIncementalChange.accessDispatch(null,-1269552179,new Object[]{object})).longValue();
        }
        return object != null ? Long.parseLong(String.valueOf(object)) : 0;
    }
    public static double objectToDouble(Object object){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null,1713863900,new Object[]{object})) {
            return ((Number)$ledeIncementalChange.accessDispatch(null,1713863900,new Object[]{object})).doubleValue();
        }
        return object != null ? Double.valueOf(String.valueOf(object)).doubleValue() : 0;
    }

    public static String doubleToString(double value){
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null,443426438,new Object[]{new Double(value)})) {
            return (String)$ledeIncementalChange.accessDispatch(null,443426438,new Object[]{new Double(value)});
        }
        // The pattern keeps one to three significant digits, so 3.14159 gives "3.14", 1234.0 gives
        // "1230" and 2.0 gives "2".
        return new DecimalFormat("@##").format(value);
    }
}
