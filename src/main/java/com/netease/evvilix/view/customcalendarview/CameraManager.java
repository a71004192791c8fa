/*
 * Each instance is built for one month and computes its first grid day once. Every cell's date is
 * then derived as an offset from that day, both when drawing and when mapping a tap back to a
 * cell. The range, the enable flag and the selected days arrive through setters that invalidate,
 * so onDraw always reads the latest values. A tap on a pickable day goes to
 * CustomCalendarView.onDateClicked, which decides what becomes selected.
 */
package com.netease.evvilix.view.customcalendarview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One month page of CustomCalendarView: a 6 x 7 grid of days whose weeks start on Sunday, so the
 * first cell (getFirstViewDay) may belong to the month before. Days outside the month are drawn
 * grey, days outside the min/max range are drawn faint and cannot be picked, selected days are
 * drawn inside a filled circle. A tap on a pickable day is handed to the calendar view.
 */
class CameraManager extends View {
    static final int ROWS = 6;
    static final int COLUMNS = 7;

    private final CustomCalendarView calendarView;
    /**
     * Held by reference; only its year and month fields are read.
     */
    private final Calendar month;
    private final Calendar firstViewDay;
    private Calendar minDate;
    private Calendar maxDate;
    private boolean selectionEnabled = true;
    private final List<Calendar> selectedDates = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    CameraManager(CustomCalendarView view, Calendar month) {
        super(view.getContext());
        this.calendarView = view;
        this.month = month;
        // Starts from the 1st and moves back (DAY_OF_WEEK - SUNDAY) days, with SUNDAY = 1: a 1st
        // on Wednesday (4) moves back 3 days, and a 1st on Sunday stays put. At most 6 leading
        // days plus 31 make 37, so the 42 cells always hold the whole month.
        firstViewDay = CalendarUtils.createDate(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1);
        // Steps back to the Sunday on or before the 1st.
        firstViewDay.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - firstViewDay.get(Calendar.DAY_OF_WEEK));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        selectionPaint.setColor(0xff3e8ef7);
    }

    public Calendar getMonth() {
        return month;
    }

    public Calendar getFirstViewDay() {
        return firstViewDay;
    }

    public void setSelectionEnabled(boolean enabled) {
        selectionEnabled = enabled;
        invalidate();
    }

    public void setMinimumDate(Calendar minDate) {
        this.minDate = minDate;
        invalidate();
    }

    public void setMaximumDate(Calendar maxDate) {
        this.maxDate = maxDate;
        invalidate();
    }

    public void setSelectedDates(List<Calendar> dates) {
        selectedDates.clear();
        if (dates != null) {
            // Copies the list but shares the Calendar objects; null clears the selection.
            selectedDates.addAll(dates);
        }
        invalidate();
    }

    /** The day shown in the given cell, counted row by row from the top left. */
    Calendar getDayAt(int cell) {
        // Clones so the shared firstViewDay is never shifted. Cell 0 is firstViewDay and cell 41
        // is 41 days later.
        Calendar day = (Calendar) firstViewDay.clone();
        day.add(Calendar.DAY_OF_MONTH, cell);
        return day;
    }

    boolean isPickable(Calendar day) {
        // Comparing the month field alone is enough, because the 42-day window never reaches the
        // same month of another year.
        return selectionEnabled && day.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                && CalendarUtils.isInRange(day, minDate, maxDate);
    }

    private boolean isSelected(Calendar day) {
        for (Calendar selected : selectedDates) {
            if (CalendarUtils.isSameDay(selected, day)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseShift = -(fm.ascent + fm.descent) / 2;
        for (int cell = 0; cell < ROWS * COLUMNS; cell++) {
            Calendar day = getDayAt(cell);
            float cx = (cell % COLUMNS + 0.5f) * cellWidth;
            float cy = (cell / COLUMNS + 0.5f) * cellHeight;
            boolean inMonth = day.get(Calendar.MONTH) == month.get(Calendar.MONTH);
            // Selection is drawn only inside the month; a selected day shown from a neighbouring
            // month is drawn grey like the rest.
            if (inMonth && isSelected(day)) {
                // The circle radius is 0.4 of the smaller cell side, so circles never touch their
                // neighbours.
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, selectionPaint);
                textPaint.setColor(Color.WHITE);
            } else if (!inMonth) {
                textPaint.setColor(0xffcccccc);
            } else if (!CalendarUtils.isInRange(day, minDate, maxDate)) {
                textPaint.setColor(0xff999999);
            } else {
                textPaint.setColor(0xff333333);
            }
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx, cy + baseShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claims the gesture on down so that the up event arrives here.
            return true;
        }
        // The size check avoids dividing by zero before layout.
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            // Example: width 700 and x 350 give column 3. An x equal to the width would give 7, so
            // it is clamped to 6.
            int column = Math.min((int) (event.getX() * COLUMNS / getWidth()), COLUMNS - 1);
            int row = Math.min((int) (event.getY() * ROWS / getHeight()), ROWS - 1);
            Calendar day = getDayAt(row * COLUMNS + column);
            if (isPickable(day)) {
                calendarView.onDateClicked(day);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
