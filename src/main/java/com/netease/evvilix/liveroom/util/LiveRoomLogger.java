/*
 * Gives the live-room reporters a verbose and a warning entry point. Each forwards the tag and
 * message, with the matching android.util.Log priority, to the private log method, unless the
 * static patch hook takes the call. Both public methods pass null as the throwable.
 */
package com.netease.evvilix.liveroom.util;

import android.util.Log;

import com.sydator.common.LedeIncementalChange;

public class LiveRoomLogger {
    static LedeIncementalChange $ledeIncementalChange;

    public static void logVerbose(String TAG, String message) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 2132283007, new Object[]{TAG, message})) {
            $ledeIncementalChange.accessDispatch(null, 2132283007, TAG, message);
        } else {log(Log.VERBOSE, TAG, message, null);}

    }

    public static void logWarn(String TAG, String message) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 196622720, new Object[]{TAG, message})) {
            $ledeIncementalChange.accessDispatch(null, 196622720, TAG, message);
        } else {log(Log.WARN, TAG, message, null);}

    }

    // Logging output is disabled.
    private static void log(int priority, String tag, Object message,
                            Throwable throwable) {
    }

}
