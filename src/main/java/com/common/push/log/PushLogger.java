/*
 * Static log gate for push code: errors print while the level is at least 0, the default, and
 * debug lines print only after setLevel raises it to 3 or more; a negative level silences both.
 */
package com.common.push.log;

import android.util.Log;

/**
 * 推送日志：级别不低于 LEVEL_ERROR 时输出错误日志，不低于 LEVEL_DEBUG 时输出调试日志
 */
public class PushLogger {
    public static final int LEVEL_ERROR = 0;
    public static final int LEVEL_DEBUG = 3;

    private static int level = LEVEL_ERROR;

    public static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void logDebug(String tag, String msg) {
        if (level >= LEVEL_DEBUG)
            Log.d(tag, msg);
    }

    public static void logError(String tag, String msg) {
        if (level >= LEVEL_ERROR)
            Log.e(tag, msg);
    }
}
