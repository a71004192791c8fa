/*
 * Checks that LkDatePicker's day wheel holds the days of the month chosen on its month wheel, and
 * that a chosen day past the end of a shorter month moves to that month's last day.
 */
package com.netease.evvilix.view;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LkDatePickerTest {

    @Test
    public void dayWheelFollowsSelectedMonthAndClampsTheDay() {
        LkDatePicker picker = new LkDatePicker(RuntimeEnvironment.getApplication());
        WheelView monthWheel = (WheelView) picker.getChildAt(0);
        WheelView dayWheel = (WheelView) picker.getChildAt(1);
        // Thirteen entries: the current month and the twelve before it.
        assertEquals(13, monthWheel.getItems().size());

        int longest = -1;
        for (int i = 0; i < 13; i++) {
            monthWheel.setSelection(i);
            // Index 12 is the current month, index 0 the month a year back.
            Calendar month = Calendar.getInstance();
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, i - 12);
            int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            assertEquals(days, dayWheel.getItems().size());
            // The year follows the selected month, so the earlier entries can fall in the previous
            // year.
            assertEquals(month.get(Calendar.YEAR), picker.getYear());
            if (days == 31 && longest < 0) {
                longest = i;
            }
        }

        // The 31st chosen in a long month becomes the last day of a shorter one.
        monthWheel.setSelection(longest);
        // Index 30 is day 31.
        dayWheel.setSelection(30);
        assertEquals("31", picker.getDayStr());
        for (int i = 0; i < 13; i++) {
            monthWheel.setSelection(i);
            if (dayWheel.getItems().size() < 31) {
                // For example, a 30-day month holds the selection at index 29, its last day.
                assertEquals(dayWheel.getItems().size() - 1, dayWheel.getSelection());
                // Only the first shorter month in the list is checked.
                break;
            }
        }
    }
}
