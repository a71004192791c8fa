/*
 * Lets the user pick a date within the last thirteen months using two wheels, one of year-month
 * labels and one of day labels. The year-month list holds the current month at index 12 and the
 * same month a year earlier at index 0. Each selection change re-reads year, month and day from
 * the wheels. A change on the year-month wheel also resizes the day list to that month's length
 * and marks today's entry. setDate maps a date back to wheel positions, and the getters return the
 * picked values, with month and day zero-padded.
 */
package com.netease.evvilix.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.netease.evvilix.common.util.Tools;
import com.netease.silver.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class LkDatePicker extends LinearLayout implements WheelView.OnSelectionListener {
    private int year = 2015;
    private int day = 1;
    private int month = 1;
    private WheelView yearMonthWheel;
    private WheelView dayWheel;
    private Date today;
    private Date monthStart;
    /**
     * Filled once by getYearAndMonthItems and read again by onSelectionChanged to parse the picked
     * year and month.
     */
    private CharSequence[] yearMonthItems = new CharSequence[13];

    public LkDatePicker(Context context) {
        super(context);
        initView();
    }

    public LkDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化view, 年月和日各用一个滚动列表
     */
    private void initView() {
        int padding = Tools.getPixelByDip(getContext(), 4);
        today = new Date(System.currentTimeMillis());
        // Date counts years from 1900 and months from 0, hence the adjustments.
        year = today.getYear() + 1900;
        month = today.getMonth() + 1;
        day = today.getDate();

        ColorStateList textColorStateList = new ColorStateList(new int[1][1], new int[]{getResources().getColor(R.color.text_color_black)});

        yearMonthWheel = new WheelView(getContext());
        yearMonthWheel.setTextColor(textColorStateList);
        LayoutParams yearParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weights 2 and 1 give the year-month wheel two thirds of the width.
        yearParams.weight = 2f;
        yearMonthWheel.setBackgroundResource(R.drawable.transparent);
        yearMonthWheel.setMarkRes(R.drawable.date_piker_mark_bar);
        // The listener is registered here, before dayWheel exists, which is why onSelectionChanged
        // returns early while either wheel is null.
        yearMonthWheel.setSelectionListener(LkDatePicker.this);
        yearMonthWheel.setLayoutParams(yearParams);
        yearMonthWheel.setItems(getYearAndMonthItems());
        yearMonthWheel.setPadding(padding, padding, padding, padding);
        addView(yearMonthWheel);

        dayWheel = new WheelView(getContext());
        dayWheel.setTextColor(textColorStateList);
        dayWheel.setSelectionListener(LkDatePicker.this);
        LayoutParams dayParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        dayParams.weight = 1f;
        dayWheel.setBackgroundResource(R.drawable.transparent);
        dayWheel.setMarkRes(R.drawable.date_piker_mark_bar);
        dayWheel.setLayoutParams(dayParams);
        dayWheel.setItems(buildDayItems(month));
        dayWheel.setPadding(padding, padding, padding, padding);
        addView(dayWheel);

        int todayDay = day;
        // Index 12 is the current month and the day index is the day of month minus 1;
        // updateDayItems then marks today.
        yearMonthWheel.setSelection(12);
        dayWheel.setSelection(todayDay - 1);
        updateDayItems(month);
    }

    public int getYear() {
        return year;
    }

    /**
     * Pads single digits, so month 3 gives "03".
     */
    public String getMonthStr() {
        return (month < 10 ? "0" + month : "" + month);
    }

    public String getDayStr() {
        return (day < 10 ? "0" + day : "" + day);
    }

    public void setDate(int year, int month, int day) {
        this.day = day;
        this.year = year;
        this.month = month;
        // The formula counts positions back from the current month's index 12. With current month
        // 5, month 3 gives (3-5+11)%12+1 = 10, and month 5 gives 12. The other branch, a different
        // year with the current month, selects index 0, the entry a year earlier.
        if(year == today.getYear() + 1900 || month != today.getMonth() + 1) {
            yearMonthWheel.setSelection((month - (today.getMonth() + 1) + 11) % 12 + 1);
        } else {
            yearMonthWheel.setSelection(0);
        }
        dayWheel.setSelection(day - 1);
    }

    /*
     * 创建日
     */
    private CharSequence[] buildDayItems(int month) {
        // Labels are day numbers padded to two digits plus the day suffix. The count depends on
        // this.year through getDaysInMonth, so month 2 gives 29 items in a leap year.
        int length = getDaysInMonth(month);
        CharSequence[] items = new CharSequence[length];
        for (int i = 0; i < length; i++) {
            if (i + 1 < 10) {
                items[i] = "0" + (i + 1) + "日";
            } else {
                items[i] = (i + 1) + "日";
            }
        }

        return items;
    }

    private CharSequence[] getYearAndMonthItems() {
        for (int i = 0; i < 13; i++) {
            Calendar calendar = Calendar.getInstance();
            // Each pass goes back one more month from now and fills the array from the end, so
            // older months come first.
            calendar.add(Calendar.MONTH, -i);
            Date date = calendar.getTime();
            yearMonthItems[12 - i] = formatYearMonth(date);
        }

        return yearMonthItems;
    }

    /**
     * 月选定后, 更新该月份下的日数量, 当月的今天显示为今日
     *
     * @param month 选定的月份(1-12)
     */
    private void updateDayItems(int month) {
        today = new Date(System.currentTimeMillis());
        // Built from this.year, so the year must be updated before this call, as
        // onSelectionChanged does.
        monthStart = new Date(this.year - 1900, month - 1, 1);

        //更新日的数量
        int dayCount = getDaysInMonth(month);
        List items = dayWheel.getItems();
        // The list is trimmed or extended in place. Every month has at least 28 days, so appended
        // labels start at 29 and need no leading zero.
        if (items.size() > dayCount) {
            while (items.size() != dayCount) {
                items.remove(items.size() - 1);
            }
        } else if (items.size() < dayCount) {
            while (items.size() != dayCount) {
                items.add((items.size() + 1) + "日");
            }
        }

        //更新日 今日单独处理
        if (formatYearMonth(today).equalsIgnoreCase(formatYearMonth(monthStart))) {
            items.set(today.getDate() - 1, "今日");
        } else {
            if (items.contains("今日")) {
                if (today.getDate() < 10) {
                    items.set(today.getDate() - 1, "0" + today.getDate() + "日");
                } else {
                    items.set(today.getDate() - 1, today.getDate() + "日");
                }
            }
        }
        // Clamps the day selection: index 30 (the 31st) moving to a 30-day month becomes index 29.
        // Otherwise the same index is set again after the list edit.
        if (dayWheel.getSelection() >= dayCount) {
            dayWheel.setSelection(dayCount - 1);
        } else {
            dayWheel.setSelection(dayWheel.getSelection());
        }
    }

    private String formatYearMonth(Date date) {
        return new SimpleDateFormat("yyyy年MM月", Locale.US).format(date);
    }

    @Override
    public void onSelectionChanged(WheelView view, int selectedItem) {
        if (yearMonthWheel == null || dayWheel == null) {
            return;
        }

        // Labels read yyyy年MM月, so characters 0–3 give the year and characters 5–6 give the month.
        this.year = Integer.parseInt(yearMonthItems[yearMonthWheel.getSelection()].toString().substring(0, 4));
        this.month = Integer.parseInt(yearMonthItems[yearMonthWheel.getSelection()].toString().substring(5, 7));
        this.day = dayWheel.getSelection() + 1;

        if (view == yearMonthWheel) {
            updateDayItems(month);
        }
    }

    /**
     * 获取月份的天数
     *
     * @param month 月份(1-12)
     * @return 该月的天数
     */
    private int getDaysInMonth(int month) {
        // Takes a 1-based month and converts it to Calendar's 0-based month; the year used is
        // this.year.
        GregorianCalendar gc = new GregorianCalendar(this.year, month - 1, 1);
        return gc.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
