/*
 * Checks how NPMMinTimeDayItem turns raw rows into NPMMinTimeItem objects. Cells by position are
 * stamp, price, average price, change, increase text, volume and volume money, and numbers and
 * numeric strings are both accepted. Date, year and minute labels are cut from the stamp. A
 * one-cell row shows what a short row yields.
 */
package com.netease.evvilix.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NPMMinTimeItemTest {

    @Test
    public void rowsFillItemsAndLabelsComeFromTheStamp() {
        NPMMinTimeDayItem day = new NPMMinTimeDayItem();
        // A new day item starts with no rows.
        assertTrue(day.isEmpty());
        List<List<Object>> rows = Arrays.asList(
                Arrays.<Object>asList("202401151030", 4.5, "4.25", -0.1, "-2.17%", 12, "3300.5"),
                Collections.<Object>singletonList("2024"));
        day.setData5Day(rows);
        assertFalse(day.isEmpty());

        NPMMinTimeItem item = day.getItems().get(0);
        assertEquals("202401151030", item.getDateStamp());
        assertEquals(4.5, item.getPrice(), 0);
        assertEquals(4.25, item.getAvgPrice(), 0);
        assertEquals(-0.1, item.getChange(), 0);
        assertEquals("-2.17%", item.getIncrease());
        assertEquals(12, item.getVolum(), 0);
        assertEquals(3300.5, item.getVolumMoney(), 0);
        // The labels come from fixed positions in the stamp: the month and day as MM-dd, the first
        // four characters as the year, and the hour and minute as HH:mm.
        assertEquals("01-15", item.getDate());
        assertEquals("2024", item.getYear());
        assertEquals("10:30", item.getMinString());

        // A short row leaves the missing cells empty instead of failing.
        NPMMinTimeItem shortItem = day.getItems().get(1);
        // The second row's only cell is a four-character stamp. Price falls to 0, the year is the
        // whole stamp, and the date and minute labels, which need later characters, are empty.
        assertEquals(0, shortItem.getPrice(), 0);
        assertEquals("2024", shortItem.getYear());
        assertEquals("", shortItem.getDate());
        assertEquals("", shortItem.getMinString());
    }
}
