/*
 * Static wrappers around Android Log that write under one tag and drop every message while
 * isLogOpen is false, so callers need not check the flag themselves.
 */
package com.sydator.common.log;

import android.util.Log;

/**
 * 热修复日志
 */
public class PatchLog {

    /**
     * Filtering logcat by this tag shows all hot-fix messages.
     */
    private static final String TAG = "ledefix";

    /**
     * 是否打开日志，由PatchManager.isDebug设置；release 版本为false
     */
    public static boolean isLogOpen = false;

    public static void i(String msg) {
        if (isLogOpen) {
            Log.i(TAG, msg);
        }
    }

    public static void i(String msg, Throwable tr) {
        if (isLogOpen) {
            Log.i(TAG, msg, tr);
        }
    }

    public static void e(String msg) {
        if (isLogOpen) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (isLogOpen) {
            Log.e(TAG, msg, tr);
        }
    }
}
