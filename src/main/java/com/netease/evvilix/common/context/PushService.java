/*
 * Turns a batch of new push notices into system notifications. It shows at most the last ten, and
 * each one opens MainActivity carrying push extras and, when the notice has a URL, that URI as
 * data. Notification ids come from a counter kept in the default SharedPreferences, starting at
 * 800, so it lasts across batches. isPushBinded reads a stored flag. dealUri and handleNewMessages
 * first let $ledeIncementalChange take the call in their place when it asks to.
 */
package com.netease.evvilix.common.context;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.sydator.ldservice.R;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.common.type.Notice;
import com.netease.evvilix.common.util.IntentUtils;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * EVVILIX App 推送服务
 */
public class PushService {


    /**
     * When set and isNeedPatch answers true for a method's id and arguments, accessDispatch runs
     * instead of that method's body, and its result is returned.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private static SharedPreferences prefs;

    protected static List<Notice> localMessages = new ArrayList<Notice>();

    public static final String PUSH_JOB_ID = "jobId";

    /** 消息提示ID **/
    private static final int NOTIFICATION_ID_PUSH_MSG_MIN = 800;

    /**
     * Caps how many notices of one batch are shown, and also sets the window of ids cancelled
     * before they are posted.
     */
    private static final int MAX_SHOW_MESSAGE_COUNT = 10;

    public static final String EXTRA_IS_FROM_PUSH = "PushService.EXTRA_IS_FROM_PUSH";

    /**
     * 初始化 PushService
     */
    public static void initService(Context context) {
    }

    /**
     * 获取当前绑定状态
     */
    public static boolean isPushBinded(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -457859323, new Object[]{context})) {
            return (boolean) $ledeIncementalChange.accessDispatch(null, -457859323, new Object[]{context});
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Gives false when the flag was never stored.
        return sp.getBoolean("push_service_binded", false);
    }

    public static Intent dealUri(Context context, Uri uri) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1817771347, new Object[]{context, uri})) {
            return (Intent) $ledeIncementalChange.accessDispatch(null, -1817771347, new Object[]{context, uri});
        }
        return null;
    }

    /**
     * 处理新的消息
     */
    public static void handleNewMessages(Context context, ArrayList<Notice> newMessages,
                                         boolean needWakeAndSound) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1370046841, new Object[]{context, newMessages, needWakeAndSound})) {
            $ledeIncementalChange.accessDispatch(null, -1370046841, new Object[]{context, newMessages, needWakeAndSound});
            return;
        }
        // A null or empty batch shows nothing and leaves the stored counter unchanged.
        if (newMessages == null || newMessages.size() == 0) {
            return;

        }

        List<Notice> orginMessages = new ArrayList<>();
        for (Notice notice : newMessages) {
            orginMessages.add(notice);
        }

        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // The counter holds the last id posted; a stored value below 800, e.g. 5, is raised to
        // 800.
        int messageId = prefs.getInt("push_notification_id", NOTIFICATION_ID_PUSH_MSG_MIN);
        if (messageId < NOTIFICATION_ID_PUSH_MSG_MIN) {
            messageId = NOTIFICATION_ID_PUSH_MSG_MIN;
        }

        int lastIndex = newMessages.size();
        List<Notice> displayMessages = newMessages;
        // With 15 notices this keeps subList(5, 15), the ten newest; subList is a view backed by
        // newMessages.
        if (lastIndex > MAX_SHOW_MESSAGE_COUNT) {
            displayMessages = newMessages.subList(lastIndex - MAX_SHOW_MESSAGE_COUNT, lastIndex);
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        for(int i = 0, size = displayMessages.size(); i < size; i++) {
            // Cancels ids counter-9 up to counter-10+size; with counter 820 and ten to show, that
            // is 811 to 820, and with three, 811 to 813.
            notificationManager.cancel(messageId - MAX_SHOW_MESSAGE_COUNT + 1 + i);
        }

        for (Notice notice : displayMessages) {

            Galaxy.doEvent("PUSH_NOTIFICATION", "应用内推送");
            if (notice != null) {
                if(!TextUtils.isEmpty(notice.getUrl())) {
                    Galaxy.doEvent("PUSH_NOTIFICATION", "应用内链接推送");
                }
            }

            // Each notice takes the next id, so counter 820 and ten notices post 821 to 830.
            messageId++;
            String caption = notice.getTitle();
            String ringtone = notice.getNotifySound();
            String jobId = notice.getJobId();

            Intent pushIntent = new Intent(context, MainActivity.class);
            // These extras let MainActivity tell that it was opened from a push, and for which
            // job.
            pushIntent.putExtra(EXTRA_IS_FROM_PUSH, true);
            pushIntent.putExtra(PUSH_JOB_ID, notice.getJobId());

            if(!Tools.isEmpty(notice.getUrl())) {
                // 请求主 Activity 跳转URI
                Uri uri = Uri.parse(notice.getUrl());
                if (uri != null) {
                    pushIntent.setData(uri);
                }
            }

            // Passing the same messageId to the system again would replace that notification,
            // which is why ids keep rising.
            IntentUtils.generateNotification(context, messageId, R.drawable.ic_launcher,
                    notice.getMessage(), caption, pushIntent, ringtone, notice.getAt(), needWakeAndSound, jobId);

        }
        // Saved only after the loop, so the next batch continues after the last id posted; apply
        // writes in the background.
        prefs.edit().putInt("push_notification_id", messageId).apply();

    }

}
