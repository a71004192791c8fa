/*
 * Builds its own children in code: a header row with arrows and a month title, a Sunday-first
 * weekday row, and a ViewPager whose month pages come from CalendarPagerAdapter. Every way the
 * month can change (swiping, the arrows, setCurrentDate or a range commit) ends in
 * setCurrentMonth. That method updates the title, enables the arrows by page bounds and reports
 * real changes. Taps come back from a page through onDateClicked, which replaces the selection
 * before telling the listener. The allowed range lives in a State with final fields; a commit
 * swaps in a new State and re-targets the pager.
 */
package com.netease.evvilix.view.customcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 日历控件: 顶部是"上一月 / 年月 / 下一月", 下面是星期标题和按月翻页的日期格子.
 * 点击某天选中它并通知 OnDateSelectedListener; 翻到另一个月通知 OnMonthChangedListener.
 * 可选日期范围通过 getState().edit().setMinimumDate(..).commit() 设定.
 */
public class CustomCalendarView extends LinearLayout {

    public interface OnDateSelectedListener {
        void onDateSelected(CustomCalendarView widget, Calendar date);
    }

    public interface OnMonthChangedListener {
        void onMonthChanged(CustomCalendarView widget, Calendar calendar);
    }

    /** The range the calendar allows. Changed through edit() ... commit(). */
    public class State {
        private final Calendar minimumDate;
        private final Calendar maximumDate;

        State(Calendar minimumDate, Calendar maximumDate) {
            this.minimumDate = minimumDate;
            this.maximumDate = maximumDate;
        }

        public StateBuilder edit() {
            // The builder starts from this state's range, so commit keeps whatever was not
            // changed, including the maximum, which the builder has no setter for.
            return new StateBuilder(minimumDate, maximumDate);
        }
    }

    public class StateBuilder {
        private Calendar minimumDate;
        private Calendar maximumDate;

        StateBuilder(Calendar minimumDate, Calendar maximumDate) {
            this.minimumDate = minimumDate;
            this.maximumDate = maximumDate;
        }

        public StateBuilder setMinimumDate(Calendar date) {
            minimumDate = date;
            return this;
        }

        public void commit() {
            // Each commit builds a fresh State and applies it right away.
            applyState(new State(minimumDate, maximumDate));
        }
    }

    private final ImageView leftArrow;
    private final ImageView rightArrow;
    private final TextView titleView;
    private final SwipeablePager pager;
    private final CalendarPagerAdapter adapter;
    private State state = new State(null, null);
    private Calendar currentMonth;
    private OnDateSelectedListener dateSelectedListener;
    private OnMonthChangedListener monthChangedListener;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Every header row and grid row is 40 dp, e.g. 110 px at density 2.75 after dip's
        // truncation.
        int rowHeight = dip(40);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        leftArrow = new ImageView(context);
        rightArrow = new ImageView(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        top.addView(leftArrow, new LayoutParams(rowHeight, rowHeight));
        top.addView(titleView, new LayoutParams(0, rowHeight, 1f));
        top.addView(rightArrow, new LayoutParams(rowHeight, rowHeight));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        LinearLayout weekdays = new LinearLayout(context);
        // Sunday first, matching the cell order in CameraManager.
        String[] names = {"日", "一", "二", "三", "四", "五", "六"};
        for (String name : names) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(name);
            weekdays.addView(label, new LayoutParams(0, rowHeight, 1f));
        }
        addView(weekdays, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight));

        pager = new SwipeablePager(context);
        adapter = new CalendarPagerAdapter(this);
        pager.setAdapter(adapter);
        // The adapter adds each month page at alpha 0: a page shows as it comes into place.
        pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Example: a page a third of the way off (position ±0.33) has alpha 0.67; at ±1 or
                // beyond it is invisible.
                page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
            }
        });
        // Six 40 dp rows, so each day row is as tall as the header rows.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * CameraManager.ROWS));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs after swipes and arrow taps; the change check in setCurrentMonth keeps a
                // second call for the same month silent.
                setCurrentMonth(adapter.getMonthAt(position));
            }
        });
        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds checks keep the pager inside 0..count-1.
                if (pager.getCurrentItem() > 0) {
                    pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                }
            }
        });
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.getCurrentItem() < adapter.getCount() - 1) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }
            }
        });
        // Opens on today's month. currentMonth is still null, so setCurrentMonth counts this as a
        // change.
        setCurrentDate(Calendar.getInstance());
    }

    public State getState() {
        return state;
    }

    private void applyState(State newState) {
        // Saved before the adapter changes, so the pager can return to the same month under the
        // new range.
        Calendar shown = currentMonth;
        state = newState;
        adapter.setDateRange(newState.minimumDate, newState.maximumDate);
        setCurrentDate(shown);
    }

    /** Turns the pager to the month of the given date (clamped to the allowed range). */
    public void setCurrentDate(Calendar date) {
        if (date == null) {
            return;
        }
        int position = adapter.indexOfMonth(date);
        // ViewPager keeps the item within its pages, so the page is read back with getCurrentItem
        // rather than taken from position. Jumping may also fire onPageSelected, which is why
        // setCurrentMonth tolerates repeat calls.
        pager.setCurrentItem(position, false);
        setCurrentMonth(adapter.getMonthAt(pager.getCurrentItem()));
    }

    /** Makes the given date the only selected one. */
    public void setSelectedDate(Calendar date) {
        // Clears first, so at most this one date stays selected; null only clears.
        adapter.clearSelectedDates();
        if (date != null) {
            adapter.setDateSelected(date, true);
        }
    }

    public void setDateSelectedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setMonthChangedListener(OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    public void setLeftArrowMask(Drawable drawable) {
        leftArrow.setImageDrawable(drawable);
    }

    public void setRightArrowMask(Drawable drawable) {
        rightArrow.setImageDrawable(drawable);
    }

    /** Called by a month page when a pickable day is tapped. */
    void onDateClicked(Calendar date) {
        // The selection is updated before the listener runs, so the listener sees the new state.
        setSelectedDate(date);
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, date);
        }
    }

    private void setCurrentMonth(Calendar month) {
        // Any compareDates result other than 0 counts as a change; the first call, with no current
        // month, always does.
        boolean changed = currentMonth == null || CalendarUtils.compareDates(currentMonth, month) != 0;
        currentMonth = month;
        // Calendar.MONTH is zero-based, so January (0) shows as 1月.
        titleView.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        // The arrow enabled states follow the page bounds on every call.
        leftArrow.setEnabled(pager.getCurrentItem() > 0);
        rightArrow.setEnabled(pager.getCurrentItem() < adapter.getCount() - 1);
        if (changed && monthChangedListener != null) {
            monthChangedListener.onMonthChanged(this, month);
        }
    }

    private int dip(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
