package com.a.a;

import android.util.Log;

/**
 * Stand-in for the Crashlytics kit under its obfuscated name (com.a.a.a_2): a(user) sets the user,
 * a(key, value) a key. Crash reports cannot be sent from here; what the app sets is logged.
 */
public class a_2 {

    private static final String TAG = "Crashlytics";

    public a_2() {
    }

    public static void a(String userId) {
        Log.d(TAG, "user " + userId);
    }

    public static void a(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }
}
