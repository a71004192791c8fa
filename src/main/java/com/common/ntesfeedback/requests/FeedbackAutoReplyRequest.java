/*
 * Asks the /feedback/autoReply path with only the shared client parameters and parses the JSON
 * into an AutoReplyResponse, whose questions FeedbackActivity shows as the FAQ.
 */
package com.common.ntesfeedback.requests;

import android.content.Context;

import com.common.ntesfeedback.response.AutoReplyResponse;

import java.util.Map;

import plugin.feedback.BaseResponse;

/**
 * 获取自动回复及其常见问题（反馈界面按 data_show_faq 显示）
 */
public class FeedbackAutoReplyRequest extends BaseFeedbackRequest {

    private Context context;

    public FeedbackAutoReplyRequest(Context context) {
        this.context = context;
    }

    @Override
    protected String getPath() {
        return "/feedback/autoReply";
    }

    @Override
    protected Map<String, String> getParams() {
        return clientParams(context);
    }

    @Override
    protected BaseResponse parse(String json) {
        return readJson(json, AutoReplyResponse.class);
    }
}
