package com.sina.weibo.sdk.net;

import android.util.Log;

/**
 * Stand-in for the Weibo SDK's request runner under its obfuscated name (a_2). Posting to Weibo
 * cannot be done from here: a request is logged (without the token) and reported as failed.
 */
public class a_2 {

    public static void a(String url, d params, String method, c listener) {
        Log.d("Weibo", method + " " + url + " not sent, parameters " + params.values.keySet());
        if (listener != null) {
            listener.a(new com.sina.weibo.sdk.a.c("Weibo requests are not available"));
        }
    }
}
