package com.netease.galaxy;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Part of the Galaxy analytics SDK stand-in: what init sets up (context, callback, the current
 * session, the worker that records events).
 */
final class GalaxyRuntime {

    private static Context context;
    private static GalaxyInitCallback callback;
    private static SessionStore session = new SessionStore();
    private static Handler worker;

    private GalaxyRuntime() {
    }

    static synchronized void init(Context appContext, GalaxyInitCallback initCallback) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        callback = initCallback;
        Handler handler = initCallback == null ? null : initCallback.getHandler();
        if (handler == null) {
            HandlerThread thread = new HandlerThread("galaxy");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        worker = handler;
    }

    static synchronized boolean isInitialized() {
        return context != null;
    }

    static synchronized Context getContext() {
        return context;
    }

    static synchronized GalaxyInitCallback getCallback() {
        return callback;
    }

    static synchronized SessionStore getSession() {
        return session;
    }

    static synchronized void post(Runnable task) {
        worker.post(task);
    }
}
