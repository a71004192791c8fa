/*
 * Receives commands sent from other processes as started-service intents and carries them out in
 * this process. onStartCommand discards a null intent and passes the rest to handleCommand.
 * handleCommand picks an action from the cmd string extra and hands that command's extra arguments
 * to MultiProcessDispatcher. onBind returns null, so callers must use startService with cmd set.
 */
package com.netease.evvilix.multiprocess;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.sydator.common.LedeIncementalChange;

public class MainProcessService extends Service {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it.
    static LedeIncementalChange $ledeIncementalChange;

    public MainProcessService() {
    }

    @Override
    public void onCreate() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 413640386, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 413640386, new Object[0]);
        } else {
            super.onCreate();
            Log.d("MainProcessService", "onCreate: ");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1992651935, new Object[]{intent, new Integer(flags), new Integer(startId)})) {
            return ((Number)$ledeIncementalChange.accessDispatch(this, 1992651935, new Object[]{intent, new Integer(flags), new Integer(startId)})).intValue();
        } else {
            Log.d("MainProcessService", "onStartCommand: ");
            // Under Service's default return value the system may restart a killed service and
            // call this with a null intent, which is only logged.
            if (intent != null) {
                this.handleCommand(intent);
            } else {
                Log.e("MainProcessService", "onStartCommand: intent is null");
            }

            // The result comes from Service's own implementation, so restart behaviour follows the
            // platform default.
            return super.onStartCommand(intent, flags, startId);
        }
    }

    private void handleCommand(@NonNull Intent intent) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 35533366, new Object[]{intent})) {
            $ledeIncementalChange.accessDispatch(this, 35533366, new Object[]{intent});
        } else {
            // A missing cmd extra gives null here, which matches no branch and ends in the
            // unknown-command log.
            String cmdName = intent.getStringExtra("cmd");
            if("forwardLocalBroadcast".equals(cmdName)) {
                Log.d("MainProcessService", "exc forwardLocalBroadcast:" + intent.getAction());
                // The received intent itself, action and extras included, is what the dispatcher
                // gets.
                MultiProcessDispatcher.forwardLocalBroadcast(intent);
            } else if("launch".equals(cmdName)) {
                // launch is only acknowledged in the log; no other work is done for it.
                Log.d("MainProcessService", "main launch complete");
            } else if("requestLogin".equals(cmdName)) {
                Log.d("MainProcessService", "exc requestLogin");
                MultiProcessDispatcher.requestLogin();
            } else if("eventWatcherAddEvent".equals(cmdName)) {
                // Arguments travel as the string extras arg0 and arg1 (and arg2 for
                // addWebViewMsg); a missing one is read as null and passed on as null.
                String arg0 = intent.getStringExtra("arg0");
                String arg1 = intent.getStringExtra("arg1");
                Log.d("MainProcessService", "exc eventWatcherAddEvent:" + arg0 + " " + arg1);
                MultiProcessDispatcher.addEvent2(arg0, arg1);
            } else if("uiBusOpenUri".equals(cmdName)) {
                String uri = intent.getStringExtra("pluginUIBusUri");
                Log.d("MainProcessService", "exc uiBusOpenUri:" + uri);
                // All extras go along with the URI, including cmd and pluginUIBusUri themselves.
                MultiProcessDispatcher.openUri2(uri, intent.getExtras());
            } else if("addWebViewMsg".equals(cmdName)) {
                String arg0 = intent.getStringExtra("arg0");
                String arg1 = intent.getStringExtra("arg1");
                String arg2 = intent.getStringExtra("arg2");
                Log.d("MainProcessService", "exc addWebViewMsg:" + arg0 + " " + arg1 + " " + arg2);
                MultiProcessDispatcher.addWebViewMsg(arg0, arg1, arg2);
            } else {
                Log.e("MainProcessService", "action with unknow command!");
            }
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 51128253, new Object[]{intent})) {
            return (IBinder)$ledeIncementalChange.accessDispatch(this, 51128253, new Object[]{intent});
        } else {
            Log.d("MainProcessService", "onBind: ");
            // Returning null refuses binding, so onStartCommand is the only way work arrives.
            return null;
        }
    }

    // Lets an installed patch reach the superclass implementations.
    public Object _access$super(Object target, int methodHash, Object[] args) {
        Integer result = null;
        // These values match the ones onCreate and onStartCommand pass to the hook. Only the
        // onStartCommand branch produces a result; onCreate's branch and any other hash return
        // null.
        if (methodHash == 413640386) {
            super.onCreate();
        } else if (methodHash == 1992651935) {
            result = new Integer(super.onStartCommand((Intent) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue()));
        }
        return result;
    }
}
