package com.netease.pushcenter.host.request;

import com.common.push.net.PushRequest;
import com.common.push.task.NetworkTask;
import com.common.push.task.PushResult;
import com.common.push.task.ResponseParser;
import com.common.push.task.StreamResponseParser;
import com.common.push.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅请求类
 * 
 */
public class SubscribeRequest extends NetworkTask {
    /**
     * Sent as the "id" parameter of the subscribe request.
     */
    String clientId; //客户端标识，使用推送标识
    String host;

    /**
     * 请求订阅推送服务结果通用类
     * 
     */
    public static class SubscribeResult extends PushResult {
        /**
         * May contain null slots for elements whose "msg" could not be read.
         */
        private PushMessage[] entries; //推送消息列表
        private String rawResponse; //服务器响应字符串

        public String getRawResponse() {
            return rawResponse;
        }

        public void setRawResponse(String response) {
            rawResponse = response;
        }

        public PushMessage[] getEntries() {
            return entries;
        }

        public void setEntries(PushMessage[] entries) {
            this.entries = entries;
        }
    }

    /**
     * 消息推送服务的通知消息
     * 
     */
    public static class PushMessage {
        private String msg;
        private String appId;
        private String product;//厂商
        private String id;
        
        public String getId() {
            return id;
        }

        public String getProduct() {
            return product;
        }
        
        public String getMsg() {
            return msg;
        }

        public String getAppId() {
            return appId;
        }

        /**
         * "msg" is required: when it is missing, getString throws and parse returns false.
         * "appid", "product" and "id" are optional and stay null when absent.
         */
        public boolean parse(String message) {
            try {
                JSONObject json = new JSONObject(message);
                msg = json.getString("msg");
                if (json.has("appid"))
                    appId = json.getString("appid");
                if (json.has("product"))
                    product = json.getString("product");
                if (json.has("id"))
                    id = json.getString("id");
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * 推送消息结果解析类
     * 
     */
    public static class SubscribeResponseParser extends StreamResponseParser {
        @Override
        protected PushResult parseString(String data) {
            data = data.trim();
            SubscribeResult res = new SubscribeResult();
            if (!StringUtils.isEmpty(data)) {
                res.setRawResponse(data);
                PushMessage[] entries = parseEntries(data);
                // entries is null only when the body is not a parsable array of objects. In that
                // case rawResponse is still set but the status is not. "[]" gives a zero-length
                // array and status 200.
                if (entries != null) {
                    res.setEntries(entries);
                    res.setStatusCode(200);
                }
            }
            return res;
        }
    }

    /**
     * 解析推送消息
     * 
     * @param result 服务器返回的字符串
     * @return 推送消息列表
     */
    private static PushMessage[] parseEntries(String result) {
        PushMessage[] entries = null;
        try {
            JSONArray array = new JSONArray(result);
            // The array is sized to the element count, and failed elements are left as null; for
            // example [{"msg":"a"},{"x":1}] yields [message, null]. An element that is not an
            // object makes getJSONObject throw, which discards the whole array; for example ["s"]
            // yields null.
            entries = new PushMessage[array.length()];

            for (int i = 0; i < array.length(); i++) {
                entries[i] = new PushMessage();
                // Each object goes back through toString so that PushMessage.parse(String) can be
                // reused.
                if (entries[i].parse(array.getJSONObject(i).toString()) == false) {
                    entries[i] = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            entries = null;
        }

        return entries;
    }

    /**
     * 
     * @param host 服务器地址
     * @param cid 客户端标示
     */
    public SubscribeRequest(String host, String cid) {
        this.clientId = cid;
        this.host = host;
    }

    @Override
    protected PushRequest createRequest() {
        String url ="http://" + host + "/sub";
        // The request has a 600000 timeout, unlike the other requests here, and sends a fixed
        // sdkVer of "1" alongside the client id.
        PushRequest req = new HttpRequest(url);
        ((HttpRequest) req).setPost(true);
        ((HttpRequest) req).setGzip(false);
        ((HttpRequest) req).setTimeout(600000);
        ((HttpRequest) req).setUseCache(false);
        ((HttpRequest) req).setReadAll(true);
        ((HttpRequest) req).addParam("id", clientId);
        ((HttpRequest) req).addParam("sdkVer", "1");
        return req;
    }

    @Override
    protected ResponseParser createParser() {
        ResponseParser parser = new SubscribeResponseParser();
        return parser;
    }
}
