package com.netease.wakeup;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the app wake-up (cross-app launch) SDK, whose service cannot be had here; the
 * set-up is logged.
 */
public class WakeUpSdk {

    public static void init(Application application) {
        Log.d("WakeUpSdk", "init for " + application.getPackageName());
    }
}
