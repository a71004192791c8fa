package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the X5 web-view SDK's set-up. The X5 engine is not here, so nothing is preloaded and
 * the system web view stays in use; the request is logged.
 */
public class QbSdk {

    public enum WebviewInitType {
        FIRSTUSE_AND_PRELOAD
    }

    public static void initX5Environment(Context context, WebviewInitType type, Object callback) {
        Log.d("QbSdk", "X5 engine not available, init " + type + " skipped");
    }
}
