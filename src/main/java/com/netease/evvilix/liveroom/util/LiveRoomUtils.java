/*
 * Helpers for the live room UI: dp to pixel conversion, reformatting of "yyyy-MM-dd HH:mm:ss"
 * timestamps into short or relative display strings, float parsing with a default, a coarse
 * network type code, and partner-specific status wording. The time helpers chain together:
 * formatRelativeTime falls back to formatTime, which picks between formatHourMinute and
 * formatMonthDay, and both use parseDate to choose the branch. Each formatter builds a new
 * SimpleDateFormat on every call, so no formatter state is shared between calls.
 */
package com.netease.evvilix.liveroom.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveRoomUtils {

    //将dp转换成px
    public static int dpToPx(final Context context, final int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 3 dp at density
        // 2.75 gives 8.25 + 0.5 = 8.75, which truncates to 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的字符串改变成 MM-dd
     * @return 如果不符合格式，就返回空字符串
     */
    public static String formatMonthDay(String string) {
        String resultString = "";
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd", Locale.US);
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(string);
            resultString = sf.format(date);
        } catch (ParseException e) {
        }

        return resultString;
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间转换成 MM-dd HH:mm
     * @return 如果不符合格式，就返回空字符串
     */
    public static String formatMonthDayTime(String string) {
        String resultString = "";
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(string);
            resultString = sf.format(date);
        } catch (ParseException e) {
        }

        return resultString;
    }

    /**
     * 将 yyyy-MM-dd HH:mm:ss 格式的时间改变成 HH:mm
     * @return 如果不符合格式，就返回空字符串
     */
    public static String formatHourMinute(String string) {
        String resultString = "";

        SimpleDateFormat sf = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(string);
            resultString = sf.format(date);
        } catch (ParseException e) {
        }
        return resultString;
    }

    /*
    将 yyyy-MM-dd HH:mm:ss 格式的时间改成 Date，不符合格式时返回当前时间
     */
    public static Date parseDate(String string) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(string);
        } catch (ParseException e) {
        }
        // A parse failure leaves date null, so callers always get a Date. Because of this
        // fallback, an unparseable string looks like "now" to formatRelativeTime and formatTime.
        if (date == null) {
            date = new Date();
        }

        return date;
    }

    /**
     * 将时间改变成相对于当前时间的时间显示
     */
    public static String formatRelativeTime(String dateString) {
        String resultString = "";

        if (TextUtils.isEmpty(dateString)) {
            return "";
        }

        Date date = parseDate(dateString);
        Date now = new Date(System.currentTimeMillis());

        // Times at or after now are shown as an absolute time rather than as a negative interval.
        if (date.getTime() >= now.getTime()) {
            resultString = formatTime(dateString);
        } else {
            //interval
            long delta = now.getTime() - date.getTime();
            if (DateUtils.MINUTE_IN_MILLIS > delta) {
                resultString = "刚刚";
            } else if (DateUtils.HOUR_IN_MILLIS > delta) {
                // Whole minutes come from integer division: a delta of 150000 ms gives 150000 /
                // 60000 = 2, so the result is "2分钟前". An hour or more falls through to formatTime.
                resultString = (delta / DateUtils.MINUTE_IN_MILLIS) + "分钟前";
            } else {
                resultString = formatTime(dateString);
            }
        }
        return resultString;
    }


    /**
     * 将日期改变成格式化后的时间
     * 如果是今天，就显示 HH:mm
     * 否则显示 MM-dd HH:mm
     * 如果不符合格式，就返回空字符串
     */
    public static String formatTime(String string) {
        String resultString = "";

        if (TextUtils.isEmpty(string)) {
            return "";
        }

        Date date = parseDate(string);

        // When the string does not parse, parseDate yields the current time, so isToday is true,
        // and formatHourMinute then returns the empty string, which matches the documented result.
        if (DateUtils.isToday(date.getTime())) {
            resultString = formatHourMinute(string);
        } else {
            // The two parts are joined with one space into the MM-dd HH:mm shape that
            // formatMonthDayTime also produces.
            resultString = formatMonthDay(string) + " " + formatHourMinute(string);
        }
        return resultString;
    }


    @SuppressLint("SimpleDateFormat")
    public static String formatMillis(Context context, Long time) {
        java.text.SimpleDateFormat timeDataFormat = new java.text.SimpleDateFormat("MM/dd HH:mm:ss");
        java.util.Date timeDate = new java.util.Date(time);
        return timeDataFormat.format(timeDate);
    }

    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * Returns defaultValue for null, empty or unparseable input such as "1.5x"; only
     * NumberFormatException is caught.
     */
    public static float parseFloatOr(String string, float defaultValue) {
        float result = defaultValue;
        try {
            if (!TextUtils.isEmpty(string)) {
                result = Float.parseFloat(string);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 0：无网络，1：WiFi，2：移动网络及其他
    public static int getNetworkType(Context context) {
        int type = 2;
        ConnectivityManager cManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager != null) {
            NetworkInfo network = cManager.getActiveNetworkInfo();
            // A missing manager and an active network that is not connected both give 0. Any
            // connected type other than Wi-Fi, mobile included, gives 2.
            if (network != null && network.isConnected()) {
                if (network.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = 1;
                } else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = 2;
                } else {
                    type = 2;
                }
            } else {
                type = 0;
            }
        } else {
            type = 0;
        }
        return type;
    }

    public static String getStatusText(int statusResId, String partnerId, Context context) {
        // The resource is resolved in the context's current language before translation, so only
        // text that equals one of the four Chinese labels gets changed.
        return translateStatus(context.getResources().getString(statusResId), partnerId);
    }

    public static String translateStatus(String original, String partnerId) {
        // Only partner "hht" gets the alternative wording for the four position labels; other
        // partners and unmatched labels return original unchanged.
        if("hht".equals(partnerId)) {
            switch (original) {
                case "减仓":
                    original = "部分了结";
                    break;
                case "已减仓":
                    original = "已部分了结";
                    break;
                case "平仓":
                    original = "了结";
                    break;
                case "已平":
                    original = "已了结";
                    break;
            }
        }
        return original;
    }
}
