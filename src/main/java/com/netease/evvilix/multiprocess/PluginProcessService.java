/*
 * Runs commands inside the plugin process once the plugin framework has booted, and queues any
 * that arrive earlier. onStartCommand checks BundleManagerService.isBootCompleted. If boot is
 * complete, the first call reports plugin versions and refreshes remote plugins, and each command
 * then goes straight to handleCommand. If not, a BootReceiver is registered once and the intent is
 * saved in pendingIntents; on the boot-completed local broadcast the receiver does the same
 * startup work and replays the saved intents in arrival order. Separately, onCreate registers
 * SignSuccessReceiver to forward two sign-success broadcasts, and onDestroy unregisters both
 * receivers.
 */
package com.netease.evvilix.multiprocess;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.util.PluginUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.osgi.framework.Bundle;
import org.elteria.apkplug.service.BundleManagerService;

public class PluginProcessService extends Service {
    // Hot-patch hook; when a patch is installed, calls are dispatched to it.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Commands received before boot completed, kept in arrival order; BootReceiver replays them
     * and then empties the list.
     */
    private List<Intent> pendingIntents = new ArrayList();
    /**
     * Registered in onCreate and kept until onDestroy.
     */
    private SignSuccessReceiver webReceiver;
    /**
     * Created only when a command arrives before boot, and at most once per service instance, so
     * one receiver serves every queued command.
     */
    private BootReceiver bootReceiver;
    /**
     * Set to true after the first version report and remote-plugin refresh, whether they ran
     * directly in onStartCommand or in BootReceiver; it stops the direct path from repeating them.
     */
    private boolean pluginStarted;

    public PluginProcessService() {
    }

    // Patchable accessors used by the inner receivers.
    static void access$2700(PluginProcessService service) {
        // These static methods let the inner receivers reach private members, and each offers the
        // call to the patch hook first; the hook gets a null target because the method is static.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 326273378, new Object[]{service})) {
            $ledeIncementalChange.accessDispatch(null, 326273378, new Object[]{service});
        } else {
            service.reportPluginVersions();
        }
    }

    static void access$2900(PluginProcessService service, Intent intent) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 996529058, new Object[]{service, intent})) {
            $ledeIncementalChange.accessDispatch(null, 996529058, new Object[]{service, intent});
        } else {
            service.handleCommand(intent);
        }
    }

    static boolean access$3100(PluginProcessService service, boolean pluginStarted) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -81437677, new Object[]{service, new Boolean(pluginStarted)})) {
            pluginStarted = ((Boolean)$ledeIncementalChange.accessDispatch(null, -81437677, new Object[]{service, new Boolean(pluginStarted)})).booleanValue();
        } else {
            service.pluginStarted = pluginStarted;
        }
        // Returns the value that was stored, or the patch's result when a patch handles the call.
        return pluginStarted;
    }

    static List access$3300(PluginProcessService service) {
        // Returns the live list, not a copy, so the receiver's clear() empties the service's own
        // queue.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -2003471517, new Object[]{service})?(List)$ledeIncementalChange.accessDispatch(null, -2003471517, new Object[]{service}):service.pendingIntents;
    }

    @Override
    public void onCreate() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 413640386, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 413640386, new Object[0]);
        } else {
            Log.d("PluginProcessService", "onCreate: ");
            super.onCreate();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.netease.evvilix.action.hht_sign_success");
            filter.addAction("com.netease.evvilix.action.pmec_sign_success");
            this.webReceiver = new PluginProcessService.SignSuccessReceiver();
            // Registered with the LocalBroadcastManager for the ServiceRegistry context rather
            // than the service; onDestroy unregisters through the same lookup.
            LocalBroadcastManager.getInstance(ServiceRegistry.getInstance().getContext()).registerReceiver(this.webReceiver, filter);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1992651935, new Object[]{intent, new Integer(flags), new Integer(startId)})) {
            return ((Number)$ledeIncementalChange.accessDispatch(this, 1992651935, new Object[]{intent, new Integer(flags), new Integer(startId)})).intValue();
        } else {
            Log.d("PluginProcessService", "onStartCommand: ");
            if (intent != null) {
                BundleManagerService bundleManagerService = PluginUtils.getBundleManagerService();
                // A null bundle manager is treated like an unfinished boot, so the intent is
                // queued and waits for the boot broadcast.
                if (bundleManagerService != null && bundleManagerService.isBootCompleted()) {
                    // Startup work runs only on the first direct start: three commands arriving
                    // after boot report versions once, and then each of the three is handled.
                    if(!this.pluginStarted) {
                        Log.d("PluginProcessService", "begin on direct");
                        this.reportPluginVersions();
                        PluginUtils.refreshRemotePlugin();
                        this.pluginStarted = true;
                    }

                    this.handleCommand(intent);
                } else {
                    Log.d("PluginProcessService", "onStartCommand: boot not ready yet use receiver");
                    // Repeated early commands share one receiver; only the first creates and
                    // registers it.
                    if(this.bootReceiver == null) {
                        this.bootReceiver = new PluginProcessService.BootReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("org.elteria.apkplugin.INTENT_ACTION_BOOT_COMPLETED");
                        LocalBroadcastManager.getInstance(ServiceRegistry.getInstance().getContext()).registerReceiver(this.bootReceiver, filter);
                    }

                    // Queued without being handled; it runs only when BootReceiver gets the
                    // boot-completed action.
                    this.pendingIntents.add(intent);
                }
            } else {
                Log.e("PluginProcessService", "onStartCommand: intent is null");
            }

            // Service's default result decides restart behaviour; a restart may deliver the null
            // intent logged above.
            return super.onStartCommand(intent, flags, startId);
        }
    }

    private void reportPluginVersions() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 738223097, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 738223097, new Object[0]);
        } else {
            BundleManagerService bundleManagerService = PluginUtils.getBundleManagerService();
            if (bundleManagerService != null) {
                try {
                    // getAllBundles is called twice: once to test for null, and again to read the
                    // array.
                    if (bundleManagerService.getAllBundles() != null) {
                        Bundle[] allBundles;
                        int length = (allBundles = bundleManagerService.getAllBundles()).length;

                        for(int i = 0; i < length; ++i) {
                            Bundle bundle = allBundles[i];
                            // Example: a bundle named pay with version code 12 records the event
                            // PLUGIN_VERSION_pay with the value "12".
                            String event = "PLUGIN_VERSION_" + bundle.getName();
                            ServiceRegistry.getInstance().getEventWatcherService().addEvent(event, String.valueOf(bundle.getVersionCode()));
                            Log.d("PluginProcessService", "uploadPluginVersionInfo: PLUGIN_VERSION_" + bundle.getName() + ":" + String.valueOf(bundle.getVersionCode()));
                        }
                    }
                } catch (Throwable e) {
                    // The catch wraps the whole loop, so an exception on one bundle stops
                    // reporting for the bundles after it without reaching the caller.
                    e.printStackTrace();
                }
            }

        }
    }

    private void handleCommand(@NonNull Intent intent) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 35533366, new Object[]{intent})) {
            $ledeIncementalChange.accessDispatch(this, 35533366, new Object[]{intent});
        } else {
            String cmdName = intent.getStringExtra("cmd");
            String webviewLoadUrl;
            if("startActivity".equals(cmdName)) {
                webviewLoadUrl = intent.getStringExtra("WebViewLoadUrl");
                // A missing or empty URL is skipped without any log.
                if(!TextUtils.isEmpty(webviewLoadUrl)) {
                    Log.d("PluginProcessService", "exc startActivity:" + webviewLoadUrl);
                    PluginProcessHelper.dispatchUiBusCall(webviewLoadUrl, intent.getExtras());
                }
            } else if("launch".equals(cmdName)) {
                Log.d("PluginProcessService", "exc plugin launch done");
            } else if("clearCookie".equals(cmdName)) {
                Log.d("PluginProcessService", "exc clearCookie");
                Tools.clearCookie(ServiceRegistry.getInstance().getContext());
            } else if("setCookie".equals(cmdName)) {
                // The local declared for the URL is reused here to hold the string from the cookie
                // extra.
                webviewLoadUrl = intent.getStringExtra("cookie");
                Log.d("PluginProcessService", "exc setCookie");
                Tools.setCookie(ServiceRegistry.getInstance().getContext(), webviewLoadUrl);
            } else if("onLoginCallback".equals(cmdName)) {
                Log.d("PluginProcessService", "exc onLoginCallback:" + intent.getIntExtra("isLogin", 0));
                // A missing isLogin extra is read as 0, both in the log and in the value passed
                // on.
                PluginProcessHelper.notifyLoginStatus(intent.getIntExtra("isLogin", 0));
            } else {
                // A missing cmd extra also ends here, since null matches none of the commands.
                Log.e("PluginProcessService", "action with unknow command!");
            }
        }
    }

    @Override
    public void onDestroy() {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1504501726, new Object[0]);
        } else {
            // Each receiver is null-checked; bootReceiver exists only if a command arrived before
            // boot.
            super.onDestroy();
            if(this.webReceiver != null) {
                LocalBroadcastManager.getInstance(ServiceRegistry.getInstance().getContext()).unregisterReceiver(this.webReceiver);
            }

            if(this.bootReceiver != null) {
                LocalBroadcastManager.getInstance(ServiceRegistry.getInstance().getContext()).unregisterReceiver(this.bootReceiver);
            }

        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 51128253, new Object[]{intent})) {
            return (IBinder)$ledeIncementalChange.accessDispatch(this, 51128253, new Object[]{intent});
        } else {
            Log.d("PluginProcessService", "onBind: ");
            // Binding is refused; commands come only through onStartCommand.
            return null;
        }
    }

    // Lets an installed patch reach the superclass implementations.
    public Object _access$super(Object target, int methodHash, Object[] args) {
        Integer result = null;
        // Covers the values onCreate, onStartCommand and onDestroy pass to the hook; only the
        // onStartCommand branch yields a result, and every other case returns null.
        if (methodHash == 413640386) {
            super.onCreate();
        } else if (methodHash == 1992651935) {
            result = new Integer(super.onStartCommand((Intent) args[0], ((Number) args[1]).intValue(), ((Number) args[2]).intValue()));
        } else if (methodHash == -1504501726) {
            super.onDestroy();
        }
        return result;
    }

    /**
     * Finishes startup for commands that arrived before the plugin framework booted.
     */
    private class BootReceiver extends BroadcastReceiver {
        static LedeIncementalChange $ledeIncementalChange;

        private BootReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{context, intent})) {
                $ledeIncementalChange.accessDispatch(this, 1006950490, new Object[]{context, intent});
            } else {
                Log.d("PluginProcessService", "begin on PluginBootReceiver");
                // Order matters: the version report, refresh and started flag come before the
                // replay, so queued commands run against refreshed plugins, and the queue is
                // cleared only after every saved intent has been handled.
                PluginProcessService.access$2700(PluginProcessService.this);
                PluginUtils.refreshRemotePlugin();
                PluginProcessService.access$3100(PluginProcessService.this, true);
                Iterator iterator = PluginProcessService.access$3300(PluginProcessService.this).iterator();

                while(iterator.hasNext()) {
                    Intent pendingIntent = (Intent)iterator.next();
                    PluginProcessService.access$2900(PluginProcessService.this, pendingIntent);
                }

                // Clearing after the loop, rather than removing entries during it, keeps the
                // iterator valid while commands run.
                PluginProcessService.access$3300(PluginProcessService.this).clear();
            }
        }
    }

    /**
     * Forwards the two sign-success actions it was registered for; any other action is logged as
     * unknown, and a null intent is ignored.
     */
    private class SignSuccessReceiver extends BroadcastReceiver {
        static LedeIncementalChange $ledeIncementalChange;

        private SignSuccessReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{context, intent})) {
                $ledeIncementalChange.accessDispatch(this, 1006950490, new Object[]{context, intent});
            } else {
                Log.d("PluginProcessService", "WebBroadcastReceiver onReceive: ");
                if(intent != null) {
                    if("com.netease.evvilix.action.hht_sign_success".equals(intent.getAction())) {
                        Log.d("PluginProcessService", "exc forwardLocalBroadcast" + intent.getAction());
                        PluginProcessHelper.forwardLocalBroadcast(intent);
                    } else if("com.netease.evvilix.action.pmec_sign_success".equals(intent.getAction())) {
                        Log.d("PluginProcessService", "exc forwardLocalBroadcast" + intent.getAction());
                        PluginProcessHelper.forwardLocalBroadcast(intent);
                    } else {
                        Log.e("PluginProcessService", "WebBroadcastReceiver onReceive: unknow action");
                    }
                }

            }
        }
    }
}
