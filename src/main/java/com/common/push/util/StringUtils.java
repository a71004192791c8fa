package com.common.push.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * 推送的字符串工具和持久化存取
 */
public class StringUtils {
    private static final String STORE = "ntes_tech_pushcenter";

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * An id is valid when it has at least 10 characters and is not made only of '0' and ':'.
     */
    public static boolean isValidId(String id) {
        if (id == null || id.length() < 10) {
            return false;
        }
        for (int i = 0; i < id.length(); i++) {
            if (id.charAt(i) != '0' && id.charAt(i) != ':') {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads a stored value; an encrypted value that no longer decrypts reads as "".
     */
    public static String readString(Context context, String key, boolean encrypted) {
        String value = prefs(context).getString(key, "");
        if (encrypted && !isEmpty(value)) {
            value = AESCryptor.decrypt(value);
        }
        return value == null ? "" : value;
    }

    public static void saveString(Context context, String key, String value, boolean encrypted) {
        if (encrypted && !isEmpty(value)) {
            value = AESCryptor.encrypt(value);
        }
        prefs(context).edit().putString(key, value).commit();
    }

    /**
     * An intent naming no package or component is sent to this app's own service.
     */
    public static void startService(Context context, Intent intent) {
        if (intent.getComponent() == null && intent.getPackage() == null) {
            intent.setPackage(context.getPackageName());
        }
        context.startService(intent);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }
}
