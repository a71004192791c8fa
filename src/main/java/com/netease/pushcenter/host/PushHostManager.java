/*
 * Start-up facade for the application. It sets the push log level and passes the subscription
 * arguments unchanged to the shared PushHost, which registers the app with the push service on the
 * main thread.
 */
package com.netease.pushcenter.host;

import android.content.Context;

import com.common.push.log.PushLogger;

/**
 * 应用启动时设置推送日志级别并启动推送宿主
 */
public class PushHostManager {
    private static PushHostManager instance = new PushHostManager();

    public static PushHostManager getInstance() {
        return instance;
    }

    public void setLogLevel(int level) {
        PushLogger.setLevel(level);
    }

    public void init(Context context, String packageName, String productId, String xiaomiAppId,
                     String xiaomiAppKey) {
        PushHost.quickSubscriber().subscribe(context, packageName, productId, xiaomiAppId, xiaomiAppKey);
    }
}
