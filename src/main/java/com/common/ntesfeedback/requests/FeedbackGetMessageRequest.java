/*
 * Requests the user's conversation from /feedback/getMessage with only the shared client
 * parameters and parses it into a FeedbackGetMessageResponse; FeedbackActivity displays the list
 * and FeedbackServiceImpl counts new replies in it.
 */
package com.common.ntesfeedback.requests;

import android.content.Context;

import com.common.ntesfeedback.response.FeedbackGetMessageResponse;

import java.util.Map;

import plugin.feedback.BaseResponse;

/**
 * 获取用户反馈会话的所有反馈消息
 */
public class FeedbackGetMessageRequest extends BaseFeedbackRequest {

    private Context context;

    public FeedbackGetMessageRequest(Context context) {
        this.context = context;
    }

    @Override
    protected String getPath() {
        return "/feedback/getMessage";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = clientParams(context);
        return params;
    }

    @Override
    protected BaseResponse parse(String json) {
        return readJson(json, FeedbackGetMessageResponse.class);
    }
}
