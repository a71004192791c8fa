package com.netease.galaxy;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Part of the Galaxy analytics SDK stand-in: the current session (id, start time) in memory, and
 * the last session's id, start and last active time kept in preferences, so a session left by an
 * earlier run can be closed by the next one.
 */
final class SessionStore {

    private static final String PREFS = "galaxy_session_info";

    private String id;
    private long startTime;

    String getId() {
        return id;
    }

    boolean isEmpty() {
        return id == null || id.length() == 0;
    }

    long getStartTime() {
        return startTime;
    }

    void startNew(Context context) {
        id = UUID.randomUUID().toString();
        startTime = GalaxyUtils.now();
        prefs(context).edit().putString("id", id).putLong("start", startTime).putLong("active", startTime).commit();
    }

    void updateActiveTime(Context context) {
        prefs(context).edit().putLong("active", GalaxyUtils.now()).commit();
    }

    String getLastSessionId(Context context) {
        return prefs(context).getString("id", null);
    }

    long getLastStartTime(Context context) {
        return prefs(context).getLong("start", 0L);
    }

    long getLastEndTime(Context context) {
        return prefs(context).getLong("active", 0L);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
