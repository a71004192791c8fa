package com.squareup.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the memory-leak detector under its obfuscated name (com.squareup.a.a_2): a(a, b)
 * configures it, a(application) installs it. Leak watching is not done here; the requests are
 * logged.
 */
public class a_2 {

    public static final int a = 1;
    public static final int b = 2;

    public static void a(int first, int second) {
        Log.d("LeakDetector", "configure " + first + ", " + second);
    }

    public static void a(Context application) {
        Log.d("LeakDetector", "not installed for " + application.getPackageName());
    }
}
