/*
 * Gathers device facts for the app. getDeviceId works the id out once per instance and caches it,
 * falling back to a random id stored in its own preferences file when the system id can't be used.
 * setNetworkConnectivity takes a snapshot of the active network into two fields, which
 * isWifiConnected and isWapApn then read. The model and version getters return the system's Build
 * values directly.
 */
package com.netease.evvilix.common.type;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.netease.evvilix.common.context.NPMRepository;

import java.util.UUID;

/**
 * 设备信息: the app's device id, the system's model and version, and the network the app is on.
 */
public class DeviceInfo {
    /**
     * This is a separate preferences file from the default one, holding only the fallback id.
     */
    private static final String PREFS = "npm_device";
    private static final String KEY_DEVICE_ID = "device_id";

    /**
     * Cached after the first successful lookup, so later calls skip the system and the storage.
     */
    private String deviceId;
    private boolean wifiConnected;
    private String apnName;

    /**
     * The device's ANDROID_ID, else a random id made once and kept for later runs.
     */
    public String getDeviceId() {
        if (deviceId == null) {
            Context context = NPMRepository.getContext();
            if (context == null) {
                // Nothing is cached here, so a later call made once a context exists tries again.
                return "";
            }
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null or empty ANDROID_ID, or one equal to this fixed constant, falls back to the
            // stored id.
            if (androidId != null && androidId.length() > 0 && !"9774d56d682e549c".equals(androidId)) {
                deviceId = androidId;
            } else {
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                deviceId = prefs.getString(KEY_DEVICE_ID, null);
                if (deviceId == null) {
                    // A UUID with its dashes removed is 32 hex characters.
                    deviceId = UUID.randomUUID().toString().replace("-", "");
                    // apply() writes in the background; the cached field already holds the id for
                    // this run.
                    prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
                }
            }
        }
        return deviceId;
    }

    public String getModelVersion() {
        return Build.MODEL;
    }

    public String getRealseVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * Must run before isWifiConnected or isWapApn; until then both report false.
     */
    public void setNetworkConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        wifiConnected = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        // Lower-casing lets an APN written "CMWAP" match the "wap" check.
        apnName = info == null || info.getExtraInfo() == null ? null : info.getExtraInfo().toLowerCase();
    }

    public boolean isWifiConnected() {
        return wifiConnected;
    }

    /**
     * A mobile connection through a WAP gateway (cmwap, 3gwap, uniwap, ctwap).
     */
    public boolean isWapApn() {
        return !wifiConnected && apnName != null && apnName.contains("wap");
    }
}
