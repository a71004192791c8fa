/*
 * Main-process side of a command channel to the plugin process: each outgoing request is packed
 * into a Bundle whose "cmd" string names the action, and sendCommandToPluginProcess delivers it as
 * intent extras by starting PluginProcessService. Cookie changes go through that channel only
 * while the plugin multi-process preference is set, and are applied locally otherwise. The
 * package-private methods act on requests in this process, either completing them here (local
 * broadcasts, events, URIs, web view messages) or, for login, answering back through the same
 * channel with an onLoginCallback command.
 */
package com.netease.evvilix.multiprocess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.util.PluginUtils;
import com.netease.plugin.datacollection.service.DataCollectionCustomService;

public class MultiProcessDispatcher {
    /**
     * Returns the plugin multi-process preference, not a login state; setCookie and clearCookie
     * use it to choose the cross-process path.
     */
    public static boolean isLogin() {
        return AppPreference.getInstance().isPluginMultiProcess();
    }

    public static void sendLaunchCommand() {
        Bundle bundle = new Bundle();
        bundle.putString("cmd", "launch");
        sendCommandToPluginProcess(bundle);
    }

    public static void startMainProcessService() {
        Intent launchIntent = new Intent(LDAppContext.getInstance().getContext(), MainProcessService.class);
        launchIntent.putExtra("cmd", "launch");
        LDAppContext.getInstance().getContext().startService(launchIntent);
    }

    public static void setCookie(String cookie) {
        if (isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("cmd", "setCookie");
            bundle.putString("cookie", cookie);
            sendCommandToPluginProcess(bundle);
        } else {
            Tools.setCookie(LDAppContext.getInstance().getContext(), cookie);
        }
    }

    public static void clearCookie() {
        if (isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("cmd", "clearCookie");
            sendCommandToPluginProcess(bundle);
        } else {
            Tools.clearCookie(LDAppContext.getInstance().getContext());
        }
    }

    /**
     * Writes "cmd" and "WebViewLoadUrl" into the given bundle itself, so a caller's bundle comes
     * back modified; a null bundle is replaced with an empty one.
     */
    static void startActivityByUrl(String url, Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }

        bundle.putString("cmd", "startActivity");
        bundle.putString("WebViewLoadUrl", url);
        sendCommandToPluginProcess(bundle);
    }

    static void forwardLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(LDAppContext.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * Answers at once with 1 when a user is already logged in; otherwise waits for the login
     * screen's outcome and reports 1 or 0 through notifyLoginCallback.
     */
    static void requestLogin() {
        if (NPMUserService.instance().hasLogin()) {
            notifyLoginCallback(1);
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.netease.evvilix.action.login_status_change");
            intentFilter.addAction("com.netease.evvilix.action.urs_login_cancel");
            // The receiver is registered before LoginActivity starts so a broadcast sent right
            // after login is not missed, and it unregisters itself on its first broadcast, so each
            // registration yields at most one callback.
            LDAppContext.getInstance().getContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    context.unregisterReceiver(this);
                    // A status-change broadcast reports 1 only if the user service confirms a
                    // login; a cancel broadcast, or a status change without a login, reports 0.
                    if ("com.netease.evvilix.action.login_status_change".equals(intent.getAction()) && NPMUserService.instance().hasLogin()) {
                        notifyLoginCallback(1);
                    } else {
                        notifyLoginCallback(0);
                    }
                }
            }, intentFilter);

            Intent intent = new Intent(LDAppContext.getInstance().getContext(), LoginActivity.class);
            // Starting an activity from a Context that is not an activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LDAppContext.getInstance().getContext().startActivity(intent);
        }
    }

    static void notifyLoginCallback(int isLogin) {
        Bundle bundle = new Bundle();
        bundle.putString("cmd", "onLoginCallback");
        bundle.putInt("isLogin", isLogin);
        sendCommandToPluginProcess(bundle);
    }

    static void addEvent2(String arg0, String arg1) {
        LDAppContext.getInstance().getEventWatcher().addEvent(arg0, arg1);
    }

    static void openUri2(String uri, Bundle bundle) {
        LDAppContext.getInstance().getUIBusService().openUri(uri, bundle);
    }

    static void addWebViewMsg(String arg0, String arg1, String arg2) {
        // The data collection service is looked up at call time, and the message is dropped when
        // no service is returned.
        DataCollectionCustomService dataCollectionCustomService = (DataCollectionCustomService) PluginUtils.getService(DataCollectionCustomService.class.getName());
        if (null != dataCollectionCustomService) {
            dataCollectionCustomService.addWebViewMsg(arg0, arg1, arg2);
        }
    }

    private static void sendCommandToPluginProcess(Bundle cmdBundle) {
        Intent intent = new Intent(LDAppContext.getInstance().getContext(), PluginProcessService.class);
        intent.putExtras(cmdBundle);
        LDAppContext.getInstance().getContext().startService(intent);
    }
}
