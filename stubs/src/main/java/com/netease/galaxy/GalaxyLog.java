package com.netease.galaxy;

import android.util.Log;

/**
 * Part of the Galaxy analytics SDK stand-in: its debug log, off unless enabled.
 */
final class GalaxyLog {

    static boolean enabled;

    private GalaxyLog() {
    }

    static void log(String message) {
        Log.d("Galaxy", message);
    }
}
