/*
 * Static date helpers that parse and format text with a caller's or a pattern-built
 * SimpleDateFormat, move dates by days or minutes through a Calendar, test for yesterday, map a
 * date to a Monday-first weekday index and compare two date strings. Each public method first
 * checks the static $ledeIncementalChange field; when it is set and isNeedPatch answers true,
 * accessDispatch gets a fixed integer id and the boxed arguments, and its result is returned
 * instead of running the body. A ParseException never leaves these methods: they fall back to 0 or
 * to the input string.
 */
package com.netease.evvilix.util;

import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Weekday indexes returned by getWeekIndexOfDate, from Monday as 0 to Sunday as 6, unlike
     * Calendar's Sunday-first numbering of 1 to 7.
     */
    public final static int MONDAY = 0;
    public final static int TUESDAY = 1;
    public final static int WEDNESDAY = 2;
    public final static int THURSDAY = 3;
    public final static int FRIDAY = 4;
    public final static int SATURDAY = 5;
    public final static int SUNDAY = 6;


    /**
     * 判读是不是昨天
     *
     * @param date
     * @return
     */
    public static boolean isYesterday(Date date) {

        if($ledeIncementalChange!=null&& $ledeIncementalChange.isNeedPatch(null,1787047396, new Object[]{date})){
            return (boolean)$ledeIncementalChange.accessDispatch(null,1787047396, new Object[]{date});
        }

        boolean isYesterday = true;
        Calendar calendar = Calendar.getInstance();
        // Moving back one day from now in the default time zone can change the year too: on 1 Jan
        // 2021 this gives 31 Dec 2020, day 366 of a leap year. That is why both the year and the
        // day of year are compared.
        calendar.add(Calendar.DATE, -1);
        Calendar target = Calendar.getInstance();
        target.setTime(date);

        // Only the calendar day counts, so any time on the previous day, from 00:00 to 23:59,
        // returns true.
        if (calendar.get(Calendar.YEAR) != target.get(Calendar.YEAR)
                || calendar.get(Calendar.DAY_OF_YEAR) != target.get(Calendar.DAY_OF_YEAR)) {
            isYesterday = false;
        }
        return isYesterday;
    }


    /**
     * 判断是星期几
     *
     * @param dateStr
     * @param sdf
     * @return 星期
     * getWeekIndexOfDate
     */
    public static int getWeekIndexOfDate(String dateStr, SimpleDateFormat sdf) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,782929428, new Object[]{dateStr,sdf})){
            return ((Number)$ledeIncementalChange.accessDispatch(null,782929428, new Object[]{dateStr,sdf})).intValue();
        }

        Date date = null;
        try {
            date = sdf.parse(dateStr);
            // A null parse result or a ParseException returns 0, the same value as MONDAY, so a
            // caller cannot tell a failure from a Monday.
            if (date == null)
                return 0;
        } catch (ParseException e) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        int index;
        // Calendar numbers Sunday 1 through Saturday 7. Sunday maps to 1 + 5 = 6 (SUNDAY), and
        // every other day shifts down by 2: Monday 2 becomes 0 and Saturday 7 becomes 5.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            index = calendar.get(Calendar.DAY_OF_WEEK) + 5;
        } else {
            index = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        }
        return index < 0 ? 0 : index;
    }


    /**
     * @param dateStr  2010-11-10
     * @param sdf
     * @param previewDays 天数
     * @return 2010-11-01
     */
    public static String getDateBefore(String dateStr, SimpleDateFormat sdf,
                                       int previewDays) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,160822996, new Object[]{dateStr,sdf,new Integer(previewDays)})){
            return (String)$ledeIncementalChange.accessDispatch(null,160822996, new Object[]{dateStr,sdf,new Integer(previewDays)});
        }

        Date date = null;
        try {
            date = sdf.parse(dateStr);
            // If parsing fails or gives null, the input text comes back unchanged, so the caller
            // gets no sign of the failure.
            if (date == null)
                return dateStr;
        } catch (ParseException e) {
            return dateStr;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting DAY_OF_MONTH outside the month relies on Calendar's default lenient mode to roll
        // into earlier months. For example, 2010-11-10 minus 9 sets day 1, giving 2010-11-01, and
        // minus 12 sets day -2, which becomes 2010-10-29. A negative previewDays moves the date
        // forward.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DAY_OF_MONTH) - previewDays);
        // Formatting with the same sdf keeps the result in the input's pattern.
        return sdf.format(calendar.getTime());

    }

    /**
     * @param dateStr
     * @param sdf
     * @param forwardDays 天数
     * @return
     */
    public static String getDateAfter(String dateStr, SimpleDateFormat sdf,
                                      int forwardDays) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,788297641, new Object[]{dateStr,sdf,new Integer(forwardDays)})){
            return (String)$ledeIncementalChange.accessDispatch(null,788297641, new Object[]{dateStr,sdf,new Integer(forwardDays)});
        }

        Date date = null;
        try {
            date = sdf.parse(dateStr);
            if (date == null)
                return dateStr;
        } catch (ParseException e) {
            return dateStr;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The same lenient roll-over as getDateBefore, in the other direction: 2010-11-25 plus 10
        // sets day 35, which becomes 2010-12-05.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.get(Calendar.DAY_OF_MONTH) + forwardDays);
        return sdf.format(calendar.getTime());

    }


    /**
     * @param dateStr
     * @param pattern
     * @param minuteDays
     * @return
     */
    public static String getMinuteAfter(String dateStr, String pattern, int minuteDays) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,-1391785526, new Object[]{dateStr,pattern,new Integer(minuteDays)})){
            return (String)$ledeIncementalChange.accessDispatch(null,-1391785526, new Object[]{dateStr,pattern,new Integer(minuteDays)});
        }

        // Builds a new US-locale formatter from pattern on every call and hands minuteDays on as
        // the number of minutes to add.
        return getMinuteAfter(dateStr, new SimpleDateFormat(pattern, Locale.US), minuteDays);
    }

    /**
     * @param dateStr
     * @param sdf
     * @param forwardDays
     * @return
     */
    public static String getMinuteAfter(String dateStr, SimpleDateFormat sdf,
                                        int forwardDays) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,1516624259, new Object[]{dateStr,sdf,new Integer(forwardDays)})){
            return (String)$ledeIncementalChange.accessDispatch(null,1516624259, new Object[]{dateStr,sdf,new Integer(forwardDays)});
        }

        Date date = null;
        try {
            date = sdf.parse(dateStr);
            if (date == null)
                return dateStr;
        } catch (ParseException e) {
            return dateStr;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Under lenient mode, minutes past 59 carry into the hour: 10:50 plus 15 sets minute 65,
        // which is formatted as 11:05.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE)
                + forwardDays);
        return sdf.format(calendar.getTime());

    }

    /**
     * @param timeStamp
     * @param pattern
     * @return
     */
    public static String timeStampToDate(long timeStamp, String pattern) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,692526648, new Object[]{new Long(timeStamp),pattern})){
            return (String)$ledeIncementalChange.accessDispatch(null,692526648, new Object[]{new Long(timeStamp),pattern});
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        // timeStamp is in seconds and is multiplied by 1000 to get the milliseconds Date expects,
        // so 86400 is one day after the epoch, formatted in the default time zone.
        return dateFormat.format(new Date(timeStamp * 1000));
    }

    public static int dateCompare(String d1, String d2, String pattern) {

        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,-532474449, new Object[]{d1,d2,pattern})){
            return ((Number)$ledeIncementalChange.accessDispatch(null,-532474449, new Object[]{d1,d2,pattern})).intValue();
        }

        int comp = 0;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);

        try {
            // Date.compareTo gives -1, 0 or 1. Any exception, such as a parse failure or a null
            // string, leaves comp at 0, the same result as equal dates.
            comp = sdf.parse(d1).compareTo(sdf.parse(d2));
        } catch (Exception e) {
        }

        return comp;

    }

    public static int dateCompare(String d1, String d2) {
        if($ledeIncementalChange!=null&&$ledeIncementalChange.isNeedPatch(null,120546405, new Object[]{d1,d2})){
            return ((Number)$ledeIncementalChange.accessDispatch(null,120546405, new Object[]{d1,d2})).intValue();
        }

        int comp = 0;
        // Empty strings, or strings of different lengths, are treated as equal without being
        // parsed.
        if (TextUtils.isEmpty(d1) || TextUtils.isEmpty(d2) || d1.length() != d2.length()) {
            return 0;
        }
        // The pattern is cut to the input length, at most its full 14 characters. Eight characters
        // such as "20101110" use "yyyyMMdd", and 12 characters use "yyyyMMddHHmm".
        comp = dateCompare(d1, d2, "yyyyMMddHHmmss".substring(0, Math.min(d1.length(), "yyyyMMddHHmmss".length())));
        return comp;
    }
}
