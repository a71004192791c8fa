/*
 * Starts the feedback plugin for the host and reports new service replies. start sets the shared
 * context and the user id, then fetches the conversation with FeedbackGetMessageRequest. Its
 * listener hands the list to notifyNewReplies, which compares it with the last reply id kept in
 * private shared preferences and calls the host listener only when at least one newer reply
 * exists.
 */
package com.common.ntesfeedback.publicserviceImpl;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.ntesfeedback.activities.AppConfig2;
import com.common.ntesfeedback.document.FeedbackMessage;
import com.common.ntesfeedback.publicservice.FeedbackService;
import com.common.ntesfeedback.publicservice.OnMessageListener;
import com.common.ntesfeedback.requests.FeedbackGetMessageRequest;
import com.common.ntesfeedback.response.FeedbackGetMessageResponse;

import plugin.feedback.AppContext;
import plugin.feedback.BaseRequest;
import plugin.feedback.BaseResponse;

/**
 * 反馈服务：宿主启动时设置插件的 Context 和用户，取回用户的反馈会话，
 * 有上次通知之后的新客服回复时把新回复条数交给监听
 */
public class FeedbackServiceImpl implements FeedbackService {

    private static final String PREFS_NAME = "ntesfeedback";
    /**
     * Id of the newest service reply already reported; absent until the first report.
     */
    private static final String KEY_LAST_REPLY_ID = "lastReplyId";

    private String serviceTel;

    @Override
    public void setServiceTel(String tel) {
        this.serviceTel = tel;
    }

    @Override
    public void start(final Context context, String userId, String userAgent, final OnMessageListener listener) {
        // Both are set first, so they are in place by the time the request below is created and
        // sent.
        AppContext.getInstance().setContext(context);
        AppConfig2.getInstance().setUserId(userId);
        new FeedbackGetMessageRequest(context).send(new BaseRequest.ResponseListener() {
            @Override
            public void onResponse(BaseResponse response) {
                // A failed or unexpected response, or a null listener, reports nothing.
                if (response instanceof FeedbackGetMessageResponse && listener != null) {
                    notifyNewReplies(context, ((FeedbackGetMessageResponse) response).getMsgList(), listener);
                }
            }
        });
    }

    /**
     * 会话按时间排列：上次通知过的最后一条回复之后的客服回复为新回复
     */
    private void notifyNewReplies(Context context, FeedbackMessage[] msgList, OnMessageListener listener) {
        if (msgList == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String lastReplyId = prefs.getString(KEY_LAST_REPLY_ID, null);
        int newReplies = 0;
        String newestReplyId = lastReplyId;
        for (FeedbackMessage message : msgList) {
            if (message.getIsUser()) {
                continue;
            }
            // The count restarts at the last reported reply, so it ends as the number of service
            // replies after it; if that id is missing from the list, every service reply counts.
            // Example: replies A, B, C with stored id B give 1, and the newest id is C.
            newReplies = message.getMsgId() != null && message.getMsgId().equals(lastReplyId) ? 0 : newReplies + 1;
            newestReplyId = message.getMsgId();
        }
        if (newReplies > 0) {
            // The newest id is saved before the listener runs, so the same replies are not
            // reported on the next start; when there are no new replies nothing is written.
            prefs.edit().putString(KEY_LAST_REPLY_ID, newestReplyId).apply();
            listener.onReceiveMsg(newReplies);
        }
    }
}
