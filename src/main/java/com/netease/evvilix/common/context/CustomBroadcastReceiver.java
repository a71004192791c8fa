/*
 * Refreshes A/B testing and stored preferences in response to three broadcast actions. When a
 * config-update broadcast carries a true "result", the "ABTestEnable" parameter decides between
 * fetching the current user's case list and disabling A/B testing. Three config parameters are
 * then copied into AppPreference. A fetch-done broadcast only logs, and a login-status change
 * fetches the case list again for whoever is now the user.
 */
package com.netease.evvilix.common.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.netease.abtest.ABTestAndroid;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.util.AppLog;

/**
 * 自定义广播接收器
 */
public class CustomBroadcastReceiver extends BroadcastReceiver {

    /**
     * Patch hook shared by all instances; while it is set and claims a method, that method's own
     * body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An installed patch object that claims this method handles the broadcast with the same
        // arguments instead.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1006950490, new Object[]{context, intent})) {
            $ledeIncementalChange.accessDispatch(this, 1006950490, new Object[]{context, intent});
            return;
        }
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        // TextUtils.equals accepts a null action, so an intent with no action matches none of the
        // branches.
        if (TextUtils.equals(intent.getAction(), "com.netease.mobileagent.CONFIG_PARAMS_UPDATE")) {
            // A missing bundle or a missing "result" key counts as false, so nothing is refreshed
            // or saved.
            if (bundle != null && bundle.getBoolean("result")) {
                // Only the exact string "1" enables fetching; any other value turns A/B testing
                // off.
                if ("1".equals(Tools.getConfigParam("ABTestEnable"))) {
                    ABTestAndroid.getInstance().fetchCaseList(NPMUserService.instance().getUser().getUrsMainUserName());
                } else {
                    ABTestAndroid.getInstance().setEnable(false);
                }
                AppPreference.getInstance().saveDataCollectionFragment(
                        Tools.getConfigParam("PREFERENCE_KEY_DATA_COLLECTION_FRAGMENT"));
                AppPreference.getInstance().saveDataCollectionInstallation(
                        Tools.getConfigParam("PREFERENCE_KEY_DATA_COLLECTION_INSTALLATION"));
                // Stored as true only for "1"; every other value stores false.
                AppPreference.getInstance().setPluginMultiProcess(
                        "1".equals(Tools.getConfigParam("PREFERENCE_KEY_PLUGIN_MULTI_PROCESS_SETTINGS")));
            }
        } else if (TextUtils.equals(intent.getAction(), "com.netease.abtest.fetch_list_done")) {
            AppLog.d("abtest fetch success!");
        }else if(TextUtils.equals(intent.getAction(),"com.netease.evvilix.action.login_status_change")){
            ABTestAndroid.getInstance().fetchCaseList(NPMUserService.instance().getUser().getUrsMainUserName());
        }
    }


}
