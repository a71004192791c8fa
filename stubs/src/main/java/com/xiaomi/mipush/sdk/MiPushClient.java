package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Xiaomi push SDK's client. The push service cannot be reached from here; the
 * aliases the app sets are kept for the process (and logged), and h() answers them.
 */
public class MiPushClient {

    private static final Set<String> ALIASES = new LinkedHashSet<String>();

    /** setAlias(context, alias, category) */
    public static synchronized void b(Context context, String alias, String category) {
        Log.d("MiPush", "set alias " + alias + " (not sent to the push service)");
        if (!TextUtils.isEmpty(alias)) {
            ALIASES.add(alias);
        }
    }

    /** the aliases set, joined by ",", or null when none */
    public static synchronized String h(Context context) {
        return ALIASES.isEmpty() ? null : TextUtils.join(",", ALIASES);
    }
}
