package com.netease.evvilix.view.customcalendarview;

import com.sydator.common.LedeIncementalChange;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtils {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * The output has a four-digit year, then month and day as two digits each. Months are
     * one-based here even though createDate takes Calendar's zero-based MONTH, so MONTH 2 prints
     * as "03".
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private static CalendarUtils instance = new CalendarUtils();

    private CalendarUtils() {
    }

    /**
     * @param year       a year
     * @param month      a month in {@link Calendar#MONTH} format
     * @param dayOfMonth a day of month
     * @return a new calendar with all of the fields cleared
     */
    public static Calendar createDate(int year, int month, int dayOfMonth) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 492532805,
                new Object[]{new Integer(year), new Integer(month), new Integer(dayOfMonth)})) {

            return (Calendar) $ledeIncementalChange.accessDispatch(null, 492532805, new Integer(year), new Integer(month),
                    new Integer(dayOfMonth));
        } else {
            // clear() zeroes the time fields and millis. Without it, the current time of day would
            // survive and equal dates would not compare equal.
            final Calendar cal = Calendar.getInstance();
            cal.clear();
            // The default Calendar is lenient, so out-of-range values roll over. For example,
            // month 12 becomes January of the next year.
            cal.set(year, month, dayOfMonth);

            return cal;
        }
    }


    /**
     * Compare two dates without respect to their time.
     *
     * @param first  a date to compare, not null
     * @param second a date to compare, not null
     * @return -1 if the date of {@code first} is before the date of
     * {@code second}, 1 if after, 0 if on the same day
     */
    public static int compareDates(Calendar first, Calendar second) {
        // Only year, month and day are compared, so the time of day never affects the result. Null
        // arguments throw.
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -2035862689, new Object[]{first, second})) {

            return ((Number) $ledeIncementalChange.accessDispatch(null, -2035862689, first, second)).intValue();
        } else if (first.get(Calendar.YEAR) > second.get(Calendar.YEAR)) {
            return 1;
        } else if (first.get(Calendar.YEAR) < second.get(Calendar.YEAR)) {
            return -1;
        } else if (first.get(Calendar.MONTH) > second.get(Calendar.MONTH)) {
            return 1;
        } else if (first.get(Calendar.MONTH) < second.get(Calendar.MONTH)) {
            return -1;
        } else if (first.get(Calendar.DAY_OF_MONTH) > second.get(Calendar.DAY_OF_MONTH)) {
            return 1;
        } else if (first.get(Calendar.DAY_OF_MONTH) < second.get(Calendar.DAY_OF_MONTH)) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * @param date a date to check
     * @param min  minimum date (inclusive)
     * @param max  maximum date (inclusive)
     * @return true if {@code date} is {@code min}, {@code max}, or between
     */
    public static boolean isInRange(Calendar date, Calendar min, Calendar max) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1626831850, new Object[]{date, min, max})) {

            return ((Boolean) $ledeIncementalChange.accessDispatch(null, -1626831850, date, min, max)).booleanValue();
        } else if (min != null && compareDates(date, min) == -1) {
            return false;
        } else if (max != null && compareDates(date, max) == 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param date1 the first date
     * @param date2 the second date
     * @return true if {@code date1} and {@code date2} represent the same day,
     * ignoring time
     */
    public static boolean isSameDay(Calendar date1, Calendar date2) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1233151235, new Object[]{date1, date2})) {

            return ((Boolean) $ledeIncementalChange.accessDispatch(null, 1233151235, date1, date2)).booleanValue();
        } else if (date1.get(Calendar.YEAR) != date2.get(Calendar.YEAR)) {
            return false;
        } else if (date1.get(Calendar.MONTH) != date2.get(Calendar.MONTH)) {
            return false;
        } else if (date1.get(Calendar.DAY_OF_MONTH) != date2.get(Calendar.DAY_OF_MONTH)) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isWeekend(Calendar calendar) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 56218297, new Object[]{calendar})) {

            return ((Boolean) $ledeIncementalChange.accessDispatch(null, 56218297, calendar)).booleanValue();
        } else {
            // Saturday and Sunday count as the weekend regardless of the locale's first day of
            // week.
            return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY;
        }
    }

    public static String formatDate(int year, int month, int day) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1205933470,
                new Object[]{new Integer(year), new Integer(month), new Integer(day)})) {

            return (String) $ledeIncementalChange.accessDispatch(null, 1205933470, new Integer(year), new Integer(month),
                    new Integer(day));
        } else {

            // createDate clears the time fields, so the formatted result depends only on year,
            // month and day.
            Calendar calendar = createDate(year, month, day);
            return dateFormat.format(calendar.getTime());
        }
    }

    public static String getWeekdayName(Calendar calendar) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, -1965967202, new Object[]{calendar})) {

            return (String) $ledeIncementalChange.accessDispatch(null, -1965967202, calendar);
        } else {
            // Maps each DAY_OF_WEEK constant from Monday to Sunday to a short label. Any other
            // value yields an empty string.
            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.MONDAY:
                    return "周一";
                case Calendar.TUESDAY:
                    return "周二";
                case Calendar.WEDNESDAY:
                    return "周三";
                case Calendar.THURSDAY:
                    return "周四";
                case Calendar.FRIDAY:
                    return "周五";
                case Calendar.SATURDAY:
                    return "周六";
                case Calendar.SUNDAY:
                    return "周日";
                default:
                    return "";
            }
        }
    }
}
