/*
 * Compares the platform manufacturer string with a fixed name, ignoring case.
 */
package com.netease.pushcenter.xiaomi;

import android.os.Build;

/**
 * 小米推送只在小米设备上使用
 */
public class XiaomiPushHelper {

    public static boolean isSupported() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
