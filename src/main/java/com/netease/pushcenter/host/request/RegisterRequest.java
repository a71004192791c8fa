package com.netease.pushcenter.host.request;

import com.common.push.net.PushRequest;
import com.common.push.task.NetworkTask;
import com.common.push.task.PushResult;
import com.common.push.task.ResponseParser;
import com.common.push.task.StreamResponseParser;
import com.common.push.util.StringUtils;
import com.netease.pushcenter.host.app.AppRegister;

import java.util.ArrayList;

/**
 * 注册请求类实现
 * 
 */
public class RegisterRequest extends NetworkTask {

    /**
     * 自定义消息推送注册结果类
     * 
     */
    public static class RegisterResult extends PushResult {
        private String pushId;

        public String getPushId() {
            return pushId;
        }

        public void setPushId(String pushId) {
            this.pushId = pushId;
        }
    }

    /**
     * 消息推送注册服务器响应解析类
     * 
     */
    public static class RegisterResponseParser extends StreamResponseParser {
        @Override
        protected PushResult parseString(String data) {
            RegisterResult res = new RegisterResult();
            // Any non-empty body counts as success, with the trimmed text as the push id. An empty
            // body leaves the status unset and the push id null.
            if (!StringUtils.isEmpty(data)) {
                data = data.trim();
                res.setStatusCode(200);
                res.setPushId(data);
            }
            return res;
        }
    }

    /**
     * The "+"-joined ids, built once in the constructor and sent unchanged with every request
     * created.
     */
    private String appIds;
    private String host;

    public RegisterRequest(ArrayList<AppRegister> apps, String host) throws Exception {
        // Rejects a null or empty list, so a request is never built with an empty appid.
        if (apps == null || apps.size() == 0)
            throw new Exception("No valid app registers.");
        this.host = host;
        int count = apps.size();
        StringBuffer appids = new StringBuffer();
        for (int i = 0; i < count; i++) {
            AppRegister app = apps.get(i);
            appids.append(app.getAppId());
            // The separator goes only between ids: ["a","b","c"] gives "a+b+c", and a single app
            // gives "a" with no "+".
            if (i < count - 1)
                appids.append("+");
        }
        appIds = appids.toString();
    }

    public String getAppIds() {
        return appIds;
    }

    @Override
    protected PushRequest createRequest() {
        String url ="http://" + host + "/reg";
        PushRequest req = new HttpRequest(url);
        ((HttpRequest) req).addParam("appid", appIds);
        ((HttpRequest) req).setPost(true);
        ((HttpRequest) req).setGzip(false);
        ((HttpRequest) req).setUseCache(false);
        ((HttpRequest) req).setReadAll(true);
        return req;
    }

    @Override
    protected ResponseParser createParser() {
        ResponseParser parser = new RegisterResponseParser();
        return parser;
    }
}
