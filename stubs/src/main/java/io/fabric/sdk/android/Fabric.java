package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric kit loader. The kits (crash reporting) cannot run here; the request to
 * start them is logged.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "kit not started here: " + (kit == null ? null : kit.getClass().getName()));
        }
    }
}
