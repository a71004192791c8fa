/*
 * Receives Xiaomi push callbacks and bridges them into the app's own push handling. A pass-through
 * payload is logged for data collection. If the user's system-notice preference allows it, the
 * payload is parsed into a Notice and handed to PushService. Command results for register and
 * set-alias link the Xiaomi client to the push center's push id and device token. Both callbacks
 * check the static patch hook first and return early when a patch takes the call.
 */
package com.netease.evvilix.common.context;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.common.type.Notice;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.util.AppLog;
import com.netease.evvilix.util.DataCollectionHelper;
import com.netease.pushcenter.host.PushCenter;
import com.netease.pushcenter.xiaomi.AddClientRequest;
import com.netease.pushcenter.xiaomi.XiaomiPushHelper;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.ArrayList;

public class XMMessageReceiver extends PushMessageReceiver {
    // Hotfix hook: when set, methods hand their work to the patch it asks for.
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Pass-through message: shows it as a notice when system notices are enabled.
     *
     * @param context
     * @param miPushMessage
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1847634642, new Object[]{context, miPushMessage})) {
            $ledeIncementalChange.accessDispatch(this, -1847634642, context, miPushMessage);
            return;
        }
        // Nothing at all happens when c() returns null; every later step, including the
        // data-collection event, sits inside this check.
        String json = miPushMessage.c();
        if (json != null) {
            // An exception from collection, parsing or hand-off is logged here instead of being
            // thrown back to the push SDK's caller.
            try {
                // The receive event is recorded before the preference is read, so it is logged
                // even when system notices are switched off.
                DataCollectionHelper.pushMessageReceiveEvent(new String[]{json}, true);
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
                // The preference defaults to true, so notices are shown until the user turns the
                // setting off.
                boolean showNotice = sharedPref.getBoolean("setting_push_system_notice", true);
                if (showNotice) {
                    ArrayList<Notice> notices = new ArrayList<Notice>();
                    boolean isNew = false;
                    Notice notice;
                    if (!Tools.isEmpty(json)) {
                        notice = JsonSerializer.getInstance().deserialize(json, Notice.class);
                        // A parsed notice counts only if both its id and its message are
                        // non-empty. Otherwise the list stays empty, isNew stays false, and
                        // PushService is never called.
                        if (notice != null && !TextUtils.isEmpty(notice.getId())
                                && !TextUtils.isEmpty(notice.getMessage())) {
                            notices.add(notice);
                            isNew = true;
                        }
                    }
                    if (isNew) {
                        // The list passed here holds at most one notice.
                        PushService.handleNewMessages(context, notices, true);
                    }
                }
            } catch (Exception e) {
                AppLog.e("push", "pushxm handle pass-through failed: " + e);
            }
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1476166221, new Object[]{context, commandMessage})) {
            $ledeIncementalChange.accessDispatch(this, 1476166221, context, commandMessage);
            return;
        }
        // All command results are ignored when XiaomiPushHelper reports that Xiaomi push is
        // unsupported.
        if (XiaomiPushHelper.isSupported()) {
            String command = commandMessage.a();
            // Only the register and set-alias commands are handled, and any other command string
            // falls through with no effect. Calling equals on the literal keeps a null command
            // from throwing.
            if ("register".equals(command)) {
                // This branch goes on only when c() returns zero; the set-alias branch below has
                // the same condition.
                if (commandMessage.c() == 0L) {
                    String pushId = PushCenter.quickSubscriber().getPushId(context);
                    AppLog.e("push", "pushxm=" + context.getPackageName());
                    MiPushClient.b(context, pushId, null);
                }
            } else if ("set-alias".equals(command)) {
                if (commandMessage.c() == 0L) {
                    String pushId = PushCenter.quickSubscriber().getPushId(context);
                    String aliases = MiPushClient.h(context);
                    // A null result from MiPushClient.h skips the request. Otherwise one
                    // AddClientRequest is sent carrying the push id, that result and the
                    // subscriber's device token.
                    if (aliases != null) {
                        AddClientRequest addClient = new AddClientRequest();
                        addClient.setParams(pushId, aliases, PushCenter.quickSubscriber().getDeviceToken());
                        addClient.send(null);
                    }
                }
            }
        }
    }
}
