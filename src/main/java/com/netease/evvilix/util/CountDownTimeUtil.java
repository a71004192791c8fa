package com.netease.evvilix.util;

/**
 * 倒计时拆分: a remaining time in milliseconds as hours, minutes and seconds (whole seconds,
 * hours not capped at a day).
 */
public class CountDownTimeUtil {
    private int hour;
    private int minute;
    private int second;

    public void calculateDifference(long millis) {
        long seconds = Math.max(0L, millis) / 1000;
        hour = (int) (seconds / 3600);
        minute = (int) (seconds % 3600 / 60);
        second = (int) (seconds % 60);
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
