/*
 * Handles each queued intent on the IntentService worker thread: it records a WAKEUP event with
 * the app context's event watcher, then subscribes this package to the push center. onHandleIntent
 * runs the event step before calling wakeupPushCenter. Both methods first check the static patch
 * hook, and if a patch claims the call they forward it and skip the rest.
 */
package com.netease.evvilix.common.context;

import android.app.IntentService;
import android.content.Intent;

import com.sydator.common.LedeIncementalChange;
import com.netease.pushcenter.host.PushCenter;
import com.netease.silver.R;
import com.netease.urs.util.AppLog;

/**
 * Wakes the app and the push center in the background.
 */
public class WakeUpService extends IntentService {
    // Hotfix hook: when set, methods hand their work to the patch it asks for.
    static LedeIncementalChange $ledeIncementalChange;

    public static final String TAG = "WakeUp";

    public WakeUpService() {
        // IntentService uses this string to name the worker thread it creates for onHandleIntent.
        super("WakeUpService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 307487527, new Object[]{intent})) {
            $ledeIncementalChange.accessDispatch(this, 307487527, intent);
            return;
        }
        AppLog.debug(TAG, ">>>EVVILIX WakeUpService:onWakedUp()");
        LDAppContext.getInstance().getEventWatcher().addEvent("WAKEUP", getString(R.string.event_wakeup));

        wakeupPushCenter();
    }

    private void wakeupPushCenter() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1113164341, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1113164341);
            return;
        }
        // The application context is passed rather than this service, because an IntentService
        // stops itself once its queued intents are done. The product id and the Xiaomi app id and
        // key all come from NPMRepository.
        PushCenter.quickSubscriber().subscribe(
                getApplicationContext(),
                getPackageName(),
                NPMRepository.getPushProductId(),
                NPMRepository.getXiaomiAppid(),
                NPMRepository.getXiaomiAppkey()
        );
    }
}
