package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Weibo SDK's sign-in under its obfuscated name (b_2). Signing in to Weibo cannot
 * be done from here: a(listener) logs the request and reports it as cancelled.
 */
public class b_2 {

    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public b_2(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    /** authorize */
    public void a(c listener) {
        Log.d("Weibo", "sign-in not available (app " + appKey + ", redirect " + redirectUrl + ", scope " + scope + ")");
        if (listener != null) {
            listener.a();
        }
    }
}
