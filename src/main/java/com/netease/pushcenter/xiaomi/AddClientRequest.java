/*
 * Sends a POST to the push center's addclient endpoint with the push id, alias string and device
 * token, and turns every answer into a success result. setParams must run before send, because
 * createRequest reads the three fields when the request is built. send passes the callback to the
 * inherited startWithListener.
 */
package com.netease.pushcenter.xiaomi;

import com.common.push.net.PushRequest;
import com.common.push.task.NetworkTask;
import com.common.push.task.PushResult;
import com.common.push.task.ResponseParser;
import com.common.push.task.ResultCallback;
import com.common.push.task.StreamResponseParser;
import com.netease.pushcenter.host.request.HttpRequest;

/**
 * 把推送标识和小米别名、设备标识绑定到推送中心
 */
public class AddClientRequest extends NetworkTask {
    private String pushId;
    private String aliases;
    private String deviceToken;

    public void setParams(String pushId, String aliases, String deviceToken) {
        this.pushId = pushId;
        this.aliases = aliases;
        this.deviceToken = deviceToken;
    }

    public void send(ResultCallback callback) {
        startWithListener(callback);
    }

    @Override
    protected PushRequest createRequest() {
        HttpRequest req = new HttpRequest(HttpRequest.baseUrl + "addclient");
        req.setPost(true);
        req.setUseCache(false);
        req.setReadAll(true);
        req.addParam("id", pushId);
        req.addParam("alias", aliases);
        req.addParam("token", deviceToken);
        return req;
    }

    @Override
    protected ResponseParser createParser() {
        // The parser never looks at the response body, so any body it is given becomes
        // STATUS_SUCCESS.
        return new StreamResponseParser() {
            @Override
            protected PushResult parseString(String data) {
                PushResult result = new PushResult();
                result.setStatusCode(PushResult.STATUS_SUCCESS);
                return result;
            }
        };
    }
}
