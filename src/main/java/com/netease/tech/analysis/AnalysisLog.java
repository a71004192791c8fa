/*
 * Thin wrappers that pass tag, message and throwable straight to the platform Log, with no level
 * filtering.
 */
package com.netease.tech.analysis;

import android.util.Log;

/**
 * 统计模块日志
 */
class AnalysisLog {

    static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
