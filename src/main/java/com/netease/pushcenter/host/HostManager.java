package com.netease.pushcenter.host;

import android.content.Context;

import com.netease.pushcenter.host.service.PushService;

/**
 * 本进程内的推送宿主：持有应用上下文和唯一的 PushService
 */
public class HostManager {
    private static HostManager instance = new HostManager();
    private Context context;
    private PushService pushService;

    public static HostManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Creates the push service on first use; call it on a thread with a Looper.
     */
    synchronized PushService init(Context context) {
        if (pushService == null) {
            this.context = context.getApplicationContext();
            pushService = new PushService(this.context);
        }
        return pushService;
    }
}
