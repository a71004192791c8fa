package io.a.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric kit loader under its obfuscated name (io.a.a.a.c); a(context, kits) is
 * Fabric.with. The kits (crash reporting) cannot run here; the request is logged.
 */
public class c {

    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "kit not started here: " + (kit == null ? null : kit.getClass().getName()));
        }
    }
}
