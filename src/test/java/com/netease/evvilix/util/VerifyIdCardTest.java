/*
 * Checks VerifyIdCard's validation of 18-character identity numbers, covering the check character,
 * the date and the area, and its age count from the embedded birth date.
 */
package com.netease.evvilix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class VerifyIdCardTest {

    @Test
    public void checksFormatDateAreaAndCheckCharacter() {
        assertTrue(VerifyIdCard.verify("11010519491231002X"));
        // A lower-case check letter is accepted as well.
        assertTrue(VerifyIdCard.verify("11010519491231002x"));
        assertFalse(VerifyIdCard.verify("110105194912310021"));   // wrong check character
        assertFalse(VerifyIdCard.verify("11010519491331002X"));   // month 13
        assertFalse(VerifyIdCard.verify("99010519491231002X"));   // no such province
        assertFalse(VerifyIdCard.verify("110105491231002"));      // old 15-digit form
        assertFalse(VerifyIdCard.verify("1101051949123100XX"));
        assertFalse(VerifyIdCard.verify(null));
    }

    @Test
    public void ageCountsFullYearsToToday() {
        // Born 18 years ago plus one day, the 18th birthday is still a day away, so the full-year
        // count is 17; with no extra day the birthday is today and counts.
        assertEquals(17, VerifyIdCard.getAge(idBornYearsAgo(18, 1)));
        assertEquals(18, VerifyIdCard.getAge(idBornYearsAgo(18, 0)));
        assertEquals(60, VerifyIdCard.getAge(idBornYearsAgo(60, 0)));
        assertEquals(-1, VerifyIdCard.getAge("1101051949"));
    }

    /** A number whose birth date is the given years ago, plus some days later. */
    private static String idBornYearsAgo(int years, int daysLater) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        c.add(Calendar.DAY_OF_MONTH, daysLater);
        // A six-digit area, the yyyyMMdd birth date, then a fixed four-character tail.
        return "110105" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime()) + "0010";
    }
}
