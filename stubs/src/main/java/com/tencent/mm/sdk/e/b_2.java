package com.tencent.mm.sdk.e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Stand-in for the WeChat SDK's API factory under its obfuscated name (b_2). The handle tells
 * whether the WeChat app is installed, and its API level: one that shares to the timeline when it is
 * installed, 0 when not; sharing into it cannot be done from here, so a request is logged and
 * reported as not sent.
 */
public class b_2 {

    static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** The first API level that shares to the timeline. */
    static final int TIMELINE_API = 0x21020001;

    public static a_2 a(final Context context, final String appId, boolean checkSignature) {
        return new a_2() {
            @Override
            public boolean a() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public int b() {
                return a() ? TIMELINE_API : 0;
            }

            @Override
            public boolean a(String id) {
                Log.d("WeChat", "register " + id);
                return true;
            }

            @Override
            public boolean a(com.tencent.mm.sdk.modelmsg.a_2.a_3 request) {
                Log.d("WeChat", "share not sent (scene " + request.d + ", transaction " + request.a + ", title "
                        + (request.c == null ? null : request.c.title) + ")");
                return false;
            }
        };
    }
}
