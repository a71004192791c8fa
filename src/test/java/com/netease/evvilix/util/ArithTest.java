/*
 * Checks that Arith subtracts and divides exactly in decimal, rounding half up to the given
 * places, and that its formatters pad to fixed decimals, keep a minus sign on a value that rounds
 * to zero and return a non-number unchanged.
 */
package com.netease.evvilix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArithTest {

    @Test
    public void arithmeticIsDecimalAndRoundsHalfUp() {
        assertEquals(0.2, Arith.sub(0.3, 0.1), 0);
        assertEquals(0.3, Arith.div(300, 1000, 4), 0);
        assertEquals(0.6667, Arith.div(2, 3, 4), 0);
        // 1 / 8 is 0.125, which rounds half up to 0.13.
        assertEquals(0.13, Arith.div(1, 8, 2), 0);
        assertEquals(70.0, Arith.sub(1, Arith.div(300, 1000, 4)) * 100, 1e-9);
    }

    @Test
    public void formattingKeepsFixedDecimalsAndSign() {
        assertEquals("1234.50", Arith.getFormatDoubleString(1234.5));
        assertEquals("12.36", Arith.getFormatDoubleString(12.355));
        assertEquals("3.470", Arith.formatDoubleString(3.47, 3));
        assertEquals("-0.000", Arith.formatDoubleString(-0.0001, 3));
        assertEquals("8.10", Arith.getFormatDoubleString("8.1"));
        assertEquals("--", Arith.getFormatDoubleString("--"));
    }
}
