/*
 * Every call only writes one debug log line; UserStrategy merely holds values for initCrashReport
 * to print.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Bugly crash-reporting SDK. Crash reports cannot be sent from here; the set-up
 * and the user data the app hands over are logged.
 */
public class CrashReport {

    private static final String TAG = "CrashReport";

    /**
     * Reads the strategy's fields, so a null strategy throws NullPointerException here.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        Log.d(TAG, "init " + appId + " debug=" + debug + " device=" + strategy.deviceId + " channel=" + strategy.appChannel
                + " version=" + strategy.appVersion + " package=" + strategy.appPackageName);
    }

    public static void setUserId(String userId) {
        Log.d(TAG, "user " + userId);
    }

    public static void setIsAppForeground(Context context, boolean foreground) {
        Log.d(TAG, "foreground=" + foreground);
    }

    public static void putUserData(Context context, String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    public static class UserStrategy {
        private String deviceId;
        private String appChannel;
        private String appVersion;
        private String appPackageName;

        public UserStrategy(Context context) {
        }

        public void setDeviceID(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }
    }
}
