package com.netease.galaxy;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Part of the Galaxy analytics SDK stand-in: the sessions written out and waiting for upload, the
 * time of the last write-out, and the interval between write-outs (from the app's callback).
 */
final class SessionArchive {

    private static final String PREFS = "galaxy_archive";

    private SessionArchive() {
    }

    static synchronized void save(Context context, String sessionJson) {
        JSONArray sessions = load(context);
        sessions.put(sessionJson);
        prefs(context).edit().putString("sessions", sessions.toString()).putLong("active", GalaxyUtils.now()).commit();
    }

    static synchronized JSONArray load(Context context) {
        try {
            return new JSONArray(prefs(context).getString("sessions", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    static long getLastActiveTime(Context context) {
        return prefs(context).getLong("active", 0L);
    }

    static long getSessionTimeout() {
        GalaxyInitCallback callback = GalaxyRuntime.getCallback();
        return callback == null ? 0L : callback.getDataSendInterval();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
