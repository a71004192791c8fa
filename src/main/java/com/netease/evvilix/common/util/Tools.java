/*
 * Static helpers used across the app: screen-unit conversion, lenient number parsing, number and
 * date formatting, digit-pattern checks, network, process and service state, WebView cookies, and
 * writing text or images to files. The only shared state is the ACTIVE_PAGE_COUNT counter, which
 * the no-argument isAppOnForeground reads, and one AnalysisEventWatcher that answers
 * getConfigParam. dayCheck is the common step behind formatDateTime and getModifiedTimeTextNew,
 * which both label today's and yesterday's times. The file helpers create missing parent folders
 * and report failure as false instead of throwing.
 */
package com.netease.evvilix.common.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.CookieManager;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.liveroom.util.LinkParser;
import com.netease.evvilix.model.LinkInfo;
import com.netease.evvilix.utils.AnalysisEventWatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通用工具方法
 */
public class Tools {

    /**
     * Started activities not yet stopped; above 0 the app is in the foreground.
     */
    public static final AtomicInteger ACTIVE_PAGE_COUNT = new AtomicInteger(0);

    /**
     * One watcher is made when the class loads and serves every getConfigParam call.
     */
    private static final AnalysisEventWatcher CONFIG = new AnalysisEventWatcher();

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static int getPixelByDip(Context context, int dip) {
        return dip2px(context, dip);
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 11 dip at density 1.5 is 16.5,
        // plus 0.5 gives 17.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getTextSpByPixel(Context context, int pixel) {
        // The reverse conversion uses scaledDensity, which follows the user's font-size setting:
        // 30 px at 2.0 gives 15.
        return (int) (pixel / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 在线参数, as the app's event watcher reads them; null when the server sent none.
     */
    public static String getConfigParam(String key) {
        return CONFIG.getConfigParam(key);
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            // A null string throws on trim and is caught like a malformed number, so null, "" and
            // "abc" all give defaultValue; surrounding spaces are allowed.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String s, float defaultValue) {
        // Uses the same rule as parseInt: null or unparsable input gives defaultValue.
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String s, double defaultValue) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String formatPrice(double price) {
        // Locale.US keeps the decimal separator a dot whatever the device locale; 3.456 gives
        // "3.46".
        return String.format(Locale.US, "%.2f", price);
    }

    /**
     * Takes a fraction: 0.0123 gives "1.23%".
     */
    public static String formatPercent(float rate) {
        return String.format(Locale.US, "%.2f", rate * 100) + "%";
    }

    /**
     * At most three decimals, trailing zeros dropped: 1.5 gives "1.5".
     */
    public static String formatFloat3(float value) {
        String s = String.format(Locale.US, "%.3f", value);
        // Worked through: 2.0 formats to "2.000", loses its zeros to become "2.", and the check
        // below trims the dot to "2"; 0 likewise gives "0".
        s = s.replaceAll("0+$", "");
        return s.endsWith(".") ? s.substring(0, s.length() - 1) : s;
    }

    public static String getMD5(String s) {
        try {
            // Hashes the UTF-8 bytes; any exception, including one from a null s, makes the method
            // return null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("utf-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns negative bytes into 0 to 255, so -1 prints "ff"; the
                // result is 32 lowercase hex characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 六位连续数字, 如123456或654321
     */
    public static boolean isContinusDig(String s) {
        // The code accepts any all-digit string of length two or more: "987" is true, while "1",
        // "13" and "12a" are false.
        if (s == null || s.length() < 2 || !s.matches("[0-9]+")) {
            return false;
        }
        // The first pair fixes the direction, up or down by one, and every later pair must keep
        // it.
        int step = s.charAt(1) - s.charAt(0);
        if (step != 1 && step != -1) {
            return false;
        }
        for (int i = 2; i < s.length(); i++) {
            if (s.charAt(i) - s.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    /**
     * 同一数字连续出现三次及以上, 如111
     */
    public static boolean isConitnusDigFor3(String s) {
        if (s == null) {
            return false;
        }
        // Checks every window of three characters, and only digits count: "x777y" is true, "aaa"
        // is false, and anything shorter than three is false.
        for (int i = 2; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c) && c == s.charAt(i - 1) && c == s.charAt(i - 2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 全角转半角
     */
    public static String toDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                // U+FF01 to U+FF5E sit 65248 above ASCII 0x21 to 0x7E, so U+FF21 becomes 'A';
                // U+3000 is handled above as the space.
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    public static HashMap<String, String> parseParams(Uri uri) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Uri can't read a query from an opaque URI such as "mailto:x", so an empty map is
        // returned instead.
        if (uri == null || uri.isOpaque()) {
            return params;
        }
        for (String name : uri.getQueryParameterNames()) {
            // A name repeated in the query keeps only its first value.
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    public static ArrayList<LinkInfo> parseStr(String text) {
        return LinkParser.parse(text);
    }

    /**
     * 0 for today, -1 for yesterday, otherwise the signed number of days from today.
     */
    public static int dayCheck(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        clearTime(day);
        Calendar today = Calendar.getInstance();
        clearTime(today);
        // Both calendars are cut to midnight, so the difference is whole days; rounding absorbs
        // 23- or 25-hour days at daylight-saving changes, and yesterday gives -86400000 / 86400000
        // = -1.
        return (int) Math.round((day.getTimeInMillis() - today.getTimeInMillis()) / 86400000d);
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    /**
     * "yyyy-MM-dd HH:mm": today shows HH:mm, yesterday 昨天 HH:mm, other days stay as given.
     */
    public static String formatDateTime(String dateTime) {
        try {
            // On a parse failure the trace is printed and control falls through, so both an
            // unparsable string and a date older than yesterday come back unchanged.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(dateTime);
            String time = new SimpleDateFormat("HH:mm", Locale.US).format(date);
            int day = dayCheck(date);
            if (day == 0) {
                return time;
            } else if (day == -1) {
                return "昨天 " + time;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static String getModifiedTimeTextNew(long time) {
        Date date = new Date(time);
        int day = dayCheck(date);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.US).format(date);
        } else if (day == -1) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.US).format(date);
        }
        // Older days show month and day but no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(date);
    }

    /**
     * Minutes from start to end, both "HH:mm"; an end before the start is on the next day.
     */
    public static int minutesBetweenStartTimeAndEndTime(String startTime, String endTime) {
        int minutes = toMinutes(endTime) - toMinutes(startTime);
        // For "23:30" to "01:15": 75 minus 1410 is -1335, plus 1440 gives 105; equal times give 0,
        // never 1440.
        return minutes < 0 ? minutes + 24 * 60 : minutes;
    }

    private static int toMinutes(String hhmm) {
        String[] parts = hhmm.trim().split(":");
        // A string without ":" or with non-numeric parts throws out of this method uncaught.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    public static boolean isNetworkAvailable() {
        Context context = NPMRepository.getContext();
        // Without the app context from NPMRepository, this reports that there is no network.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAppOnForeground() {
        return ACTIVE_PAGE_COUNT.get() > 0;
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // Unlike the counter-based overload, this asks the system and matches a process named as
        // the package at foreground importance.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRun(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for every running service and matches on the fully qualified class name.
        List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The X5 web core ships for ARM only.
     */
    public static boolean isX5Available(Context context) {
        // Any supported ABI starting with "arm" qualifies, so "armeabi-v7a" and "arm64-v8a" pass
        // while "x86" does not.
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm")) {
                return true;
            }
        }
        return false;
    }

    public static void startActivity(Activity activity, Class<?> target) {
        activity.startActivity(new Intent(activity, target));
    }

    /**
     * Cookies are "name=value; domain=..." pairs; each is set for its domain.
     */
    public static void setCookie(Context context, String cookie) {
        if (isEmpty(cookie)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String domain = null;
        // split("=", 2) keeps any "=" inside a value, and when several domain attributes appear
        // the last one wins: "a=1; domain=.host" gives ".host".
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && "domain".equalsIgnoreCase(pair[0].trim())) {
                domain = pair[1].trim();
            }
        }
        cookieManager.setCookie(domain == null ? "" : domain, cookie);
        // flush writes the cookie store to disk instead of waiting for the WebView to do it.
        cookieManager.flush();
    }

    public static void clearCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // With a null callback there is no notice when removal finishes; flush then persists the
        // empty store.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Reads the stream to its end as UTF-8; the caller closes it.
     */
    public static String readJsonFile(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding only after every byte is collected keeps UTF-8 characters intact when they are
        // split across 4096-byte reads.
        return out.toString("utf-8");
    }

    public static boolean saveText(String text, String path) {
        OutputStreamWriter writer = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                // The result of mkdirs is not checked; a folder that can't be made shows up as the
                // stream's IOException.
                file.getParentFile().mkdirs();
            }
            // Replaces any existing file and writes the text as UTF-8.
            writer = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
            writer.write(text);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    // Closing also flushes the writer's buffer; errors while closing are ignored.
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            // Writes JPEG at quality 100 whatever the path's extension, and returns compress's own
            // result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
