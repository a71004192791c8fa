/*
 * Writes debug log lines under the ABTest tag; a null message logs as "null".
 */
package com.netease.abtest.util;

import android.util.Log;

public class ABTestLogger {
    private static final String TAG = "ABTest";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
