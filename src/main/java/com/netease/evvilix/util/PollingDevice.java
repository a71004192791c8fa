/*
 * Runs each caller runnable repeatedly on a Handler. It wraps the runnable in a self-reposting
 * task, stored in a map keyed by the original runnable, which endPolling uses to cancel it.
 */
package com.netease.evvilix.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class PollingDevice {

    private Map<Runnable, Runnable> mTaskMap = new HashMap<Runnable, Runnable>();
    private Handler mHandler;

    public PollingDevice(Handler handler) {
        mHandler = handler;
    }

    public void startPolling(final Runnable runnable, final long interval) {
        startPolling(runnable, interval, false);
    }

    public void startPolling(final Runnable runnable, final long interval, boolean runImmediately) {
        if (runImmediately) {
            runnable.run();
        }
        Runnable task = mTaskMap.get(runnable);
        if (task == null) {
            task = new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                    // Reposting only while this wrapper is still mapped lets endPolling end the
                    // cycle, even when it is called from inside the runnable.
                    if (mTaskMap.get(runnable) == this) {
                        post(runnable, interval);
                    }
                }
            };
            mTaskMap.put(runnable, task);
        }
        // A repeated call reuses the first wrapper, whose reposts keep the first interval. For
        // example, startPolling(r, 1000) then startPolling(r, 500) runs r after 500 ms and every
        // 1000 ms after that.
        post(runnable, interval);
    }

    public void endPolling(Runnable runnable) {
        if (mTaskMap.containsKey(runnable)) {
            mHandler.removeCallbacks(mTaskMap.remove(runnable));
        }
    }

    private void post(Runnable runnable, long delay) {
        Runnable task = mTaskMap.get(runnable);
        mHandler.removeCallbacks(task);
        mHandler.postDelayed(task, delay);
    }


}
