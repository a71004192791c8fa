package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the Crashlytics crash-reporting kit. Crash reports cannot be sent from here; the
 * user and the keys the app sets are logged.
 */
public class Crashlytics {

    private static final String TAG = "Crashlytics";

    /** setUserIdentifier */
    public static void a(String userId) {
        Log.d(TAG, "user " + userId);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }
}
