/*
 * Repeats a Runnable on a Handler at a fixed delay until it is cancelled. It does this by mapping
 * each caller's Runnable to a wrapper that runs the task and then posts itself again.
 */
package com.netease.evvilix.liveroom.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class RunnableScheduler {

    private Handler handler;

    private Map<Runnable, Runnable> wrappers = new HashMap<Runnable, Runnable>();

    public RunnableScheduler(Handler handler) {
        this.handler = handler;
    }

    public void postDelayed(Runnable runnable, long ms) {
        postDelayedRunFirst(runnable, ms, false);
    }

    /**
     * firstRun runs the task at once on the calling thread. The wrapper keeps the ms from the
     * first call for this runnable, so later calls change only the next delay, not the repeat
     * interval.
     */
    public void postDelayedRunFirst(final Runnable runnable, final long ms, boolean firstRun) {
        if (firstRun) {
            runnable.run();
        }
        Runnable wrapper = wrappers.get(runnable);
        if (wrapper == null) {
            wrapper = new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                    reschedule(runnable, ms);
                }
            };
            wrappers.put(runnable, wrapper);
        }

        reschedule(runnable, ms);
    }

    public void cancel(Runnable runnable) {
        if (wrappers.containsKey(runnable)) {
            // Removes the pending wrapper but keeps the map entry, so a later post reuses the same
            // wrapper.
            handler.removeCallbacks(wrappers.get(runnable));
        }
    }

    private void reschedule(Runnable runnable, long ms) {
        Runnable wrapper = wrappers.get(runnable);
        handler.removeCallbacks(wrapper);
        handler.postDelayed(wrapper, ms);
    }
}
