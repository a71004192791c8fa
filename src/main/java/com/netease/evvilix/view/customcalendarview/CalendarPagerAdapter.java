/*
 * Supplies the pages of a swipeable month calendar: each adapter position stands for one month
 * between a minimum and a maximum date, and the page created for a position is built for that
 * month. A MonthIndex, rebuilt by setDateRange, converts positions to months and back, and
 * getCount, getMonthAt, indexOfPage and indexOfMonth all read it. The adapter also holds the date
 * range, a selection flag and a list of selected dates. It pushes the range and the selection to
 * every page attached between instantiateItem and destroyItem. Every selection change passes
 * through refreshSelection, which drops out-of-range dates before handing the list to the pages.
 */
package com.netease.evvilix.view.customcalendarview;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sydator.common.LedeIncementalChange;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Pages currently attached to the container; only these receive range and selection updates.
     */
    private final ArrayDeque<CameraManager> pages;
    protected final CustomCalendarView calendarView;
    /**
     * Captured once at construction; when a bound is null, the default range is measured from it.
     */
    private final Calendar today = Calendar.getInstance();
    private Calendar minDate = null;
    private Calendar maxDate = null;
    private boolean selectionEnabled = true;
    /**
     * The same list instance is handed to every page and wrapped by getSelectedDates. Entries
     * outside the range are removed on each refreshSelection.
     */
    private List<Calendar> selectedDates = new ArrayList<>();
    private CalendarPagerAdapter.MonthIndex monthIndex;

    /**
     * setDateRange(null, null) must run here because it builds the month index that getCount
     * reads. Without it, the first getCount throws NullPointerException.
     */
    CalendarPagerAdapter(CustomCalendarView view) {
        this.calendarView = view;
        this.pages = new ArrayDeque<>();
        this.setDateRange(null, null);
    }

    @Override
    public int getCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {

            return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
        } else {
            return this.monthIndex.getMonthCount();
        }
    }

    public Calendar getMonthAt(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 696621652, new Object[]{new Integer(position)})) {

            return (Calendar) $ledeIncementalChange.accessDispatch(this, 696621652, new Integer(position));
        } else {
            return this.monthIndex.getMonth(position);
        }
    }

    /**
     * Lets the pager keep pages across range changes. A non-page, a page whose getFirstViewDay is
     * null, or a page whose month lies before the first month of the index is reported as
     * POSITION_NONE and discarded. Any other page moves to the position of its month.
     */
    @Override
    public int getItemPosition(Object obj) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 50642664, new Object[]{obj})) {

            return ((Number) $ledeIncementalChange.accessDispatch(this, 50642664, obj)).intValue();
        } else {
            if (!this.isPage(obj)) {
                return POSITION_NONE;
            } else {
                CameraManager page = (CameraManager) obj;
                if (page.getFirstViewDay() == null) {
                    return POSITION_NONE;
                } else {
                    int index = indexOfPage(page);
                    return index < 0 ? POSITION_NONE : index;
                }
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 272159538, new Object[]{container, new Integer(position)})) {

            return $ledeIncementalChange.accessDispatch(this, 272159538, container, new Integer(position));
        } else {
            // Each new page gets the current selection flag, range and selected dates before it is
            // attached, and it starts at alpha 0, fully transparent.
            CameraManager page = createPage(position);
            page.setAlpha(0);
            page.setSelectionEnabled(selectionEnabled);
            page.setMinimumDate(minDate);
            page.setMaximumDate(maxDate);
            page.setSelectedDates(selectedDates);

            container.addView(page);

            // Track attached pages so range and selection changes reach them.
            pages.add(page);

            return page;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 705961164, new Object[]{container, new Integer(position), object})) {
            $ledeIncementalChange.accessDispatch(this, 705961164, container, new Integer(position), object);
            return;
        }
        // Dropping the page from pages before detaching it stops later range and selection updates
        // from reaching a removed view.
        CameraManager page = (CameraManager) object;

        pages.remove(page);
        container.removeView(page);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1636463821, new Object[]{view, object})) {

            return ((Boolean) $ledeIncementalChange.accessDispatch(this, -1636463821, view, object)).booleanValue();
        } else {
            // The identity test works because instantiateItem returns the page view itself as the
            // key object.
            return view == object;
        }
    }

    protected CameraManager createPage(int position) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 723907106, new Object[]{new Integer(position)})) {

            return (CameraManager) $ledeIncementalChange.accessDispatch(this, 723907106, new Integer(position));
        } else {
            // Each page is built from the calendar view and the first-of-month Calendar for its
            // position.
            return new CameraManager(calendarView, getMonthAt(position));
        }
    }

    protected int indexOfPage(CameraManager page) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1137322794, new Object[]{page})) {

            return ((Number) $ledeIncementalChange.accessDispatch(this, 1137322794, page)).intValue();
        } else {
            // The position comes from the page's month alone, so the page keeps its index when the
            // month index is rebuilt with the same first month.
            Calendar date = page.getMonth();
            return getMonthIndex().indexOfMonth(date);
        }
    }

    /**
     * Clamps to the range before asking the index: a month before minDate maps to 0, and one after
     * maxDate maps to getCount() − 1. The comparison includes the day, so with minDate on day 15,
     * the first of that same month counts as earlier and also maps to 0, which is the same
     * position anyway.
     */
    public int indexOfMonth(Calendar month) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1970713882, new Object[]{month})) {

            return ((Number) $ledeIncementalChange.accessDispatch(this, 1970713882, month)).intValue();
        } else {
            if (minDate != null && CalendarUtils.compareDates(month, minDate) < 0) {
                return 0;
            } else if (maxDate != null && CalendarUtils.compareDates(month, maxDate) > 0) {
                return getCount() - 1;
            } else {
                return monthIndex.indexOfMonth(month);
            }
        }
    }

    protected boolean isPage(Object obj) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 666163266, new Object[]{obj})) {

            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 666163266, obj)).booleanValue();
        } else {
            return obj instanceof CameraManager;
        }
    }

    /**
     * Subclasses can supply another MonthIndex; the default counts calendar months with
     * MonthRange.
     */
    protected CalendarPagerAdapter.MonthIndex createMonthIndex(Calendar firstMonth, Calendar lastMonth) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 203932011, new Object[]{firstMonth, lastMonth})) {

            return (CalendarPagerAdapter.MonthIndex) $ledeIncementalChange.accessDispatch(this, 203932011, firstMonth, lastMonth);
        } else {
            return new CalendarPagerAdapter.MonthRange(firstMonth, lastMonth);
        }
    }

    public CalendarPagerAdapter.MonthIndex getMonthIndex() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 963194035, new Object[0])) {

            return (CalendarPagerAdapter.MonthIndex) $ledeIncementalChange.accessDispatch(this, 963194035);
        } else {
            return this.monthIndex;
        }
    }

    /**
     * The order matters. The bounds are stored and pushed to live pages, then the index is
     * rebuilt. notifyDataSetChanged makes the pager re-ask getItemPosition against the new index,
     * and refreshSelection then prunes selected dates against the new bounds.
     */
    public void setDateRange(Calendar minDate, Calendar maxDate) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 129089267, new Object[]{minDate, maxDate})) {
            $ledeIncementalChange.accessDispatch(this, 129089267, minDate, maxDate);
            return;
        }
        this.minDate = minDate;
        this.maxDate = maxDate;

        for (CameraManager page : this.pages) {
            page.setMinimumDate(minDate);
            page.setMaximumDate(maxDate);
        }

        // A null bound falls back to the same month and day twenty years before or after today.
        // With both bounds null, MonthRange spans 40 × 12 + 1 = 481 months.
        this.monthIndex = this.createMonthIndex(
                (minDate == null) ? CalendarUtils
                        .createDate(today.get(Calendar.YEAR) - 20, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
                        : minDate,
                (maxDate == null) ? CalendarUtils
                        .createDate(today.get(Calendar.YEAR) + 20, today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
                        : maxDate);

        this.notifyDataSetChanged();
        this.refreshSelection();
    }

    public void clearSelectedDates() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 199995675, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 199995675);
            return;
        }
        // Clearing and then refreshing pushes the emptied list to every attached page.
        selectedDates.clear();
        refreshSelection();
    }

    public void setDateSelected(Calendar date, boolean selected
    ) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -212502415, new Object[]{date, new Boolean(selected)})) {
            $ledeIncementalChange.accessDispatch(this, -212502415, date, new Boolean(selected));
            return;
        }
        // contains and remove use Calendar.equals, which compares the exact instant and the
        // calendar settings, so a Calendar for the same day at another time counts as a different
        // date. A duplicate add, or the removal of an absent date, changes nothing and skips the
        // refresh.
        if (selected) {
            if (!selectedDates.contains(date)) {
                selectedDates.add(date);
                refreshSelection();
            }
        } else {
            if (selectedDates.contains(date)) {
                selectedDates.remove(date);
                refreshSelection();
            }
        }
    }

    private void refreshSelection() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 426965046, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 426965046);
            return;
        }
        // Pruning first means pages never receive a date outside the current bounds.
        pruneSelectedDates();

        for (CameraManager page : this.pages) {
            page.setSelectedDates(this.selectedDates);
        }
    }

    private void pruneSelectedDates() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -875470405, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -875470405);
            return;
        }
        // The i-- after each removal revisits that index, because remove shifts later entries
        // left. With two out-of-range dates at 0 and 1, the first is removed, i returns to 0, and
        // the second, now at 0, is removed too. Null bounds skip their check.
        for (int i = 0; i < selectedDates.size(); i++) {
            final Calendar date = selectedDates.get(i);

            if (minDate != null && CalendarUtils.compareDates(date, minDate) < 0) {
                selectedDates.remove(i);
                i--;
            } else if (maxDate != null && CalendarUtils.compareDates(date, maxDate) > 0) {
                selectedDates.remove(i);
                i--;
            }
        }
    }

    public List<Calendar> getSelectedDates() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1635591828, new Object[0])) {

            return (List<Calendar>) $ledeIncementalChange.accessDispatch(this, -1635591828);
        } else {
            // Read-only view of the live list, so it reflects later selection changes but rejects
            // modification.
            return Collections.unmodifiableList(selectedDates);
        }
    }

    /**
     * Calls the superclass implementation of a patched method, identified by its hash.
     */
    public Object _access$super(Object target, int methodHash, Object[] args) {
        // Only the hashes of getItemPosition, instantiateItem and destroyItem reach a superclass
        // call; any other hash returns null.
        if (methodHash == 50642664) {
            return new Integer(super.getItemPosition(args[0]));
        } else if (methodHash == 272159538) {
            return super.instantiateItem((ViewGroup) args[0], ((Number) args[1]).intValue());
        } else if (methodHash == 705961164) {
            super.destroyItem((ViewGroup) args[0], ((Number) args[1]).intValue(), args[2]);
            return null;
        } else {
            return null;
        }
    }


    /**
     * Two-way mapping between adapter positions and months, with position 0 being the first month
     * of the range.
     */
    static interface MonthIndex {
        /**
         * @return the number of months in the specified date range
         */
        int getMonthCount();

        /**
         * @param month the month to locate
         * @return the number of months between the first month of the range
         * and {@code month}
         */
        int indexOfMonth(Calendar month);

        /**
         * @param position the month's position in the current adapter's
         *                 dataset
         * @return the first day of the month at the specified position
         */
        Calendar getMonth(int position);
    }

    /**
     * Computes positions arithmetically from the first month and caches each Calendar it builds
     * for a position.
     */
    public static class MonthRange implements CalendarPagerAdapter.MonthIndex {
        static LedeIncementalChange $ledeIncementalChange;
        private final Calendar firstMonth;
        private final int monthCount;
        /**
         * Keyed by position; repeat getMonth calls for a position return the same Calendar
         * instance.
         */
        private SparseArrayCompat<Calendar> cache = new SparseArrayCompat<>();

        /**
         * Both bounds are reduced to the first day of their month, and the count is the last
         * month's index plus one. firstMonth must be assigned before indexOfMonth runs. Example:
         * minDate in November of one year and maxDate in February of the next give 1 × 12 + (1 −
         * 10) = 3, so 4 months. If maxDate's month comes before minDate's, the count is zero or
         * less.
         */
        public MonthRange(@NonNull Calendar minDate, @NonNull Calendar maxDate) {
            firstMonth = CalendarUtils
                    .createDate(minDate.get(Calendar.YEAR), minDate.get(Calendar.MONTH), 1);

            final Calendar lastMonth = CalendarUtils
                    .createDate(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), 1);
            final int firstIndex = indexOfMonth(lastMonth) + 1;

            monthCount = firstIndex;
        }

        @Override
        public int getMonthCount() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1340942163, new Object[0])) {

                return ((Number) $ledeIncementalChange.accessDispatch(this, 1340942163)).intValue();
            } else {
                return monthCount;
            }
        }

        @Override
        public int indexOfMonth(Calendar month) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -125904620, new Object[]{month})) {

                return ((Number) $ledeIncementalChange.accessDispatch(this, -125904620, month)).intValue();
            } else {
                // Day and time are ignored; months before the first month give negative indexes.
                final int yearDiff = month.get(Calendar.YEAR) - firstMonth.get(Calendar.YEAR);
                final int monthDiff = month.get(Calendar.MONTH) - firstMonth.get(Calendar.MONTH);

                return yearDiff * 12 + monthDiff;
            }
        }

        @Override
        public Calendar getMonth(int position) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 696621652, new Object[]{new Integer(position)})) {

                return (Calendar) $ledeIncementalChange.accessDispatch(this, 696621652, new Integer(position));
            } else {
                Calendar month = cache.get(position);

                if (month == null) {
                    // Month overflow is carried into the year. With November (10) as the first
                    // month and position 3, monthOfYear is 13, so the result is year + 1, month 1,
                    // which is February.
                    final int yearOffset = position / 12;
                    final int monthOffset = position % 12;
                    final int year = firstMonth.get(Calendar.YEAR) + yearOffset;
                    final int monthOfYear = firstMonth.get(Calendar.MONTH) + monthOffset;

                    month = CalendarUtils
                            .createDate(year + monthOfYear / 12, monthOfYear % 12, 1);
                    cache.put(position, month);
                }
                return month;
            }
        }
    }
}
