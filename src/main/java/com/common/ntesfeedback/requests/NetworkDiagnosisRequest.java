/*
 * Uploads a network diagnosis log to /feedback/netDiagnosis as the log parameter beside the shared
 * client parameters; the reply is parsed as a plain BaseResponse, so only its common fields are
 * read.
 */
package com.common.ntesfeedback.requests;

import android.content.Context;

import java.util.Map;

import plugin.feedback.BaseResponse;

/**
 * 上传网络诊断日志
 */
public class NetworkDiagnosisRequest extends BaseFeedbackRequest {

    private Context context;
    private String log;

    public NetworkDiagnosisRequest(Context context, String log) {
        this.context = context;
        this.log = log;
    }

    @Override
    protected String getPath() {
        return "/feedback/netDiagnosis";
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = clientParams(context);
        params.put("log", log);
        return params;
    }

    @Override
    protected BaseResponse parse(String json) {
        return readJson(json, BaseResponse.class);
    }
}
