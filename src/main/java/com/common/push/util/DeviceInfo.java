/*
 * Lazily created singleton giving a device id and a connectivity check. getDeviceId prefers the
 * system Android id and otherwise uses a random id kept unencrypted in StringUtils storage,
 * creating and saving it on first need so later calls return the same value.
 */
package com.common.push.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.util.UUID;

/**
 * 推送使用的设备信息
 */
public class DeviceInfo {
    private static DeviceInfo instance = null;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * The Android id when it is a valid id, else a random id made once and kept in storage.
     */
    public String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isValidId(id)) {
            id = StringUtils.readString(context, "ntes_tech_deviceid", false);
            if (StringUtils.isEmpty(id)) {
                // A UUID's 36 characters minus its four hyphens leave 32 hex digits.
                id = UUID.randomUUID().toString().replace("-", "");
                StringUtils.saveString(context, "ntes_tech_deviceid", id, false);
            }
        }
        return id;
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
