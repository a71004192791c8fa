/*
 * Pins the results of Tools' static helpers for sample inputs: empty checks, number parsing with
 * defaults, digit-pattern rules and text, time and number formatting.
 */
package com.netease.evvilix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void emptyChecksAndNumberParsingWithDefaults() {
        assertTrue(Tools.isEmpty(null));
        assertTrue(Tools.isEmpty(""));
        // Only length counts, so a single space is not empty.
        assertFalse(Tools.isEmpty(" "));
        assertTrue(Tools.isNotEmpty(new StringBuilder("a")));
        assertEquals(100, Tools.parseInt(" 100 ", 0));
        assertEquals(1024, Tools.parseInt(null, 1024));
        // Spaces around a number are trimmed, but 1.5 is not an int and gives the default, as null
        // and -- do.
        assertEquals(0, Tools.parseInt("1.5", 0));
        assertEquals(-0.5f, Tools.parseFloat("-0.5", 0f), 0);
        assertEquals(3.0, Tools.parseDouble("--", 3.0), 0);
    }

    @Test
    public void fundPasswordDigitRules() {
        // Six digits each rising or falling by one count as continuous; six equal digits do not.
        assertTrue(Tools.isContinusDig("123456"));
        assertTrue(Tools.isContinusDig("654321"));
        assertFalse(Tools.isContinusDig("123457"));
        assertFalse(Tools.isContinusDig("111111"));
        // 120003 has a run of three 0s; 112233 has only pairs.
        assertTrue(Tools.isConitnusDigFor3("120003"));
        assertFalse(Tools.isConitnusDigFor3("112233"));
    }

    @Test
    public void textAndTimeHelpers() {
        assertEquals("ABC 1,", Tools.toDBC("ＡＢＣ\u3000１，"));
        assertEquals(90, Tools.minutesBetweenStartTimeAndEndTime("21:00", "22:30"));
        // The span wraps past midnight, so 21:00 to 01:30 is 270 minutes, not a negative number.
        assertEquals(270, Tools.minutesBetweenStartTimeAndEndTime("21:00", "01:30"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.getMD5("abc"));
        assertEquals("1.5", Tools.formatFloat3(1.5f));
        // At most three decimals with trailing zeros dropped: 1.5 stays 1.5, and 0.0012 becomes
        // 0.001.
        assertEquals("0.001", Tools.formatFloat3(0.0012f));
        assertEquals("1.23%", Tools.formatPercent(0.0123f));
    }
}
