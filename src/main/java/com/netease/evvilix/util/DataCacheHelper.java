package com.netease.evvilix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * 缓存数据保护: crashes are counted, and when the app keeps crashing soon after start
 * (MAX_CRASHES in a row, each within CRASH_WINDOW of the last) the cached data is dropped at the
 * next start, since a bad cache is the likely cause.
 */
public class DataCacheHelper {
    private static final String PREFS = "data_cache_helper";
    private static final String KEY_COUNT = "crash_count";
    private static final String KEY_LAST = "last_crash";
    private static final int MAX_CRASHES = 3;
    private static final long CRASH_WINDOW = 60 * 1000L;

    private static final DataCacheHelper instance = new DataCacheHelper();

    public static DataCacheHelper getInstance() {
        return instance;
    }

    public void initCrashHelper(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getInt(KEY_COUNT, 0) >= MAX_CRASHES) {
            deleteContents(context.getCacheDir());
            prefs.edit().putInt(KEY_COUNT, 0).commit();
        }
    }

    public void reportWhenCrash(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        int count = now - prefs.getLong(KEY_LAST, 0) <= CRASH_WINDOW ? prefs.getInt(KEY_COUNT, 0) + 1 : 1;
        prefs.edit().putInt(KEY_COUNT, count).putLong(KEY_LAST, now).commit();
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
