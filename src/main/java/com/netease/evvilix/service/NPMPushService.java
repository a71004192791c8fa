/*
 * Reports that a push job was opened by sending a GET with the job id and the cached login id, and
 * returns the server's reply as raw text through the caller's listener. Unlike the NPMService
 * requests, this one adds no timestamp or device parameters, is not passed through their signing
 * step and does no JSON parsing.
 */
package com.netease.evvilix.service;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.netease.evvilix.common.context.NPMRepository;
import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.ldhttprequest.LDHttpRequest;
import com.sydator.ldhttprequest.LDHttpResponse;
import com.sydator.ldhttprequest.LDHttpResponseListener;

/**
 * Tells the server that a push message (its job) was opened, and hands back its answer as text.
 */
public class NPMPushService {

    private static final NPMPushService instance = new NPMPushService();

    public static NPMPushService getInstance() {
        return instance;
    }

    public void fetchUserInfoWithCompletion(Context context, String jobId, LDHttpResponseListener<String> listener) {
        LDHttpRequest.initWithContext(context);
        LDHttpRequest<String> request = new LDHttpRequest<String>(
                NPMRepository.resolveUrl("https://api.example/interfaces/push/fetchUserInfo.do"), LDHttpRequest.LDHttpMethod.GET) {
            @Override
            protected LDHttpResponse<String> parseResponseBytes(NetworkResponse response) {
                LDHttpResponse<String> result = new LDHttpResponse<String>();
                try {
                    // Decodes the body with the charset from the Content-Type header, falling back
                    // to UTF-8; if decoding throws, the object stays unset and the listener gets a
                    // response without text.
                    result.setObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result.setHeaders(response.headers);
                return result;
            }

            @Override
            protected LDHttpResponse<String> createResponseOnError(LDHttpError error) {
                // On a network or HTTP error the listener still gets a response, but with no text
                // and no headers.
                return new LDHttpResponse<String>();
            }
        };
        request.addGetParam("jobId", jobId);
        // login_id is added by hand because this request does not go through NPMService's signing
        // step.
        request.addGetParam("login_id", NPMUserService.instance().getCachedID());
        request.setListener(listener);
        request.start();
    }
}
