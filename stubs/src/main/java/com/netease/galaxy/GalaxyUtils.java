package com.netease.galaxy;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the Galaxy analytics SDK stand-in: the clock, and the device and user facts a session
 * carries (user facts come from the app's GalaxyInitCallback).
 */
final class GalaxyUtils {

    private GalaxyUtils() {
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** the "userId" the app reports through getUserInfo, or null */
    static String getUserId(Context context) {
        Object userId = userInfo(context).get("userId");
        return userId == null ? null : String.valueOf(userId);
    }

    /** everything the app reports through getUserInfo, or null when it reports nothing */
    static JSONObject getUserInfo() {
        Context context = GalaxyRuntime.getContext();
        Map<String, Object> info = context == null ? new HashMap<String, Object>() : userInfo(context);
        return info.isEmpty() ? null : new JSONObject(info);
    }

    static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("model", Build.MODEL);
            info.put("os", "android " + Build.VERSION.RELEASE);
            info.put("package", context.getPackageName());
            GalaxyInitCallback callback = GalaxyRuntime.getCallback();
            if (callback != null) {
                info.putOpt("appkey", callback.getMetaData(context, "APPKEY"));
                info.putOpt("channel", callback.getMetaData(context, "Channel"));
            }
        } catch (JSONException e) {
            return null;
        }
        return info;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> userInfo(Context context) {
        Map<String, Object> info = new HashMap<String, Object>();
        GalaxyInitCallback callback = GalaxyRuntime.getCallback();
        if (callback != null) {
            callback.getUserInfo(context, info);
        }
        return info;
    }
}
