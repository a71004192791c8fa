/*
 * Checks CustomCalendarView's month paging. CalendarPagerAdapter turns a minimum and a maximum
 * date into one page per month and drops selections outside them. Each CameraManager page lays out
 * a grid from the Sunday on or before the month's first day and lets only days of that month
 * within the range be picked. Once the view is laid out, only the shown page of the current month
 * is opaque.
 */
package com.netease.evvilix.view.customcalendarview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarPagerAdapterTest {

    @Test
    public void dateRangeSetsPagesClampsMonthsAndPrunesSelection() {
        CustomCalendarView view = new CustomCalendarView(RuntimeEnvironment.getApplication());
        CalendarPagerAdapter adapter = new CalendarPagerAdapter(view);
        adapter.setDateSelected(CalendarUtils.createDate(2016, Calendar.JANUARY, 5), true);
        // Both dates are selected before any range is set; setDateRange then prunes them.
        adapter.setDateSelected(CalendarUtils.createDate(2016, Calendar.MAY, 5), true);

        // March 2016 to January 2017 is 11 month pages.
        adapter.setDateRange(CalendarUtils.createDate(2016, Calendar.MARCH, 7),
                CalendarUtils.createDate(2017, Calendar.JANUARY, 2));
        assertEquals(11, adapter.getCount());
        // Pages count from March at index 0, so November is index 8, and each page is keyed by the
        // first day of its month.
        assertEquals(CalendarUtils.createDate(2016, Calendar.NOVEMBER, 1), adapter.getMonthAt(8));
        assertEquals(CalendarUtils.createDate(2017, Calendar.JANUARY, 1), adapter.getMonthAt(10));
        // Months outside the range go to the first or last page.
        assertEquals(0, adapter.indexOfMonth(CalendarUtils.createDate(2015, Calendar.JUNE, 1)));
        assertEquals(10, adapter.indexOfMonth(CalendarUtils.createDate(2018, Calendar.JUNE, 1)));
        // The day within the month plays no part: 20 May falls on May's page.
        assertEquals(2, adapter.indexOfMonth(CalendarUtils.createDate(2016, Calendar.MAY, 20)));
        // The January selection is before the minimum and is dropped.
        assertEquals(1, adapter.getSelectedDates().size());
        assertEquals(CalendarUtils.createDate(2016, Calendar.MAY, 5), adapter.getSelectedDates().get(0));
    }

    @Test
    public void monthPageStartsOnSundayAndOnlyPicksDaysInMonthAndRange() {
        CustomCalendarView view = new CustomCalendarView(RuntimeEnvironment.getApplication());
        // 1 September 2016 was a Thursday, so the page starts on Sunday 28 August.
        CameraManager page = new CameraManager(view, CalendarUtils.createDate(2016, Calendar.SEPTEMBER, 1));
        assertEquals(CalendarUtils.createDate(2016, Calendar.AUGUST, 28), page.getFirstViewDay());
        page.setMinimumDate(CalendarUtils.createDate(2016, Calendar.SEPTEMBER, 7));
        assertEquals(false, page.isPickable(page.getDayAt(0)));   // 28 August: other month
        // Index 9 counts the four August days, 28 to 31, then 1 to 6 September.
        assertEquals(false, page.isPickable(page.getDayAt(9)));   // 6 September: before minimum
        assertEquals(true, page.isPickable(page.getDayAt(10)));   // 7 September
        page.setSelectionEnabled(false);
        // With selection turned off, even a day inside the month and the range cannot be picked.
        assertEquals(false, page.isPickable(page.getDayAt(10)));
    }

    @Test
    public void theShownMonthPageIsSeen() {
        // The activity gives the view a window, so the pager lays out its pages.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomCalendarView view = new CustomCalendarView(activity);
        activity.setContentView(view);
        // Runs the main looper's pending work, so layout and anything posted to it finish before
        // the pages are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager is the view's third child.
        ViewPager pager = (ViewPager) view.getChildAt(2);
        // the adapter adds each month page at alpha 0; this month's page, the one shown, is opaque
        int seen = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            CameraManager page = (CameraManager) pager.getChildAt(i);
            if (page.getMonth().get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && page.getAlpha() == 1f) {
                seen++;
            }
        }
        assertEquals(1, seen);
    }
}
