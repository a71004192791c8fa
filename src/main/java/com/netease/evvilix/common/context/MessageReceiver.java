/*
 * Turns pushed message strings into notices. Every receipt is first reported to
 * DataCollectionHelper. Then, when the "setting_push_system_notice" preference allows it (true if
 * never set), each non-empty message is deserialized from JSON into a Notice. A notice is kept
 * only if it has both an id and a message text. The kept notices go to
 * PushService.handleNewMessages in one batch.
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
import com.netease.evvilix.util.DataCollectionHelper;
import com.netease.pushcenter.host.service.BaseMessageReceiver;

import java.util.ArrayList;

/**
 * EVVILIX App 消息接收定义
 */
public class MessageReceiver extends BaseMessageReceiver {

    static LedeIncementalChange $ledeIncementalChange;

    @Override
    public void onReceiveMsg(Context context, String[] messages) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1592497861, new Object[]{context, messages})) {
            $ledeIncementalChange.accessDispatch(this, -1592497861, new Object[]{context, messages});
            return;
        }
        // A null array ends here before any event is reported.
        if (messages == null) {
            return;
        }

        // An exception anywhere in this block is swallowed and ends processing of the whole batch,
        // including notices already collected.
        try {
            DataCollectionHelper.pushMessageReceiveEvent(messages, false);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            boolean pushSystemNotice = sp.getBoolean("setting_push_system_notice", true);

            if(pushSystemNotice) {

                // 收到信息
                ArrayList<Notice> notices = new ArrayList<Notice>();
                // Stays false unless at least one notice passed the checks; for example, {"",
                // "{...without id...}"} produces no handleNewMessages call.
                boolean hasNotice = false;
                for (String message : messages) {
                    // Empty entries are skipped rather than handed to the deserializer.
                    if (!Tools.isEmpty(message)) {
                        Notice notice = JsonSerializer.getInstance().deserialize(
                                message, Notice.class);
                        if (notice != null && !TextUtils.isEmpty(notice.getId())
                                && !TextUtils.isEmpty(notice.getMessage())) {
                            notices.add(notice);
                            hasNotice = true;
                        }
                    }
                }

                if (hasNotice) {
                    PushService.handleNewMessages(context, notices, false);
                }
            }
        } catch (Exception e) {
        }
    }

}
