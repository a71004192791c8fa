package com.netease.evvilix.util;

import android.util.Log;

import com.netease.evvilix.common.context.NPMRepository;

/**
 * 应用日志. Debug messages are written only in testing builds; errors always.
 */
public class AppLog {
    private static final String TAG = "EVVILIX";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (NPMRepository.isTesting()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
