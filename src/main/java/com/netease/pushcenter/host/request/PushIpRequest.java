/*
 * Asks the server at HttpRequest.baseUrl + "getinfo" for an IP list and reduces the JSON reply to
 * its first address. createRequest builds a POST with type=iplist and the device id obtained
 * through HostManager's context. createParser supplies IpListResponseParser, which turns the
 * response text into an IpResult.
 */
package com.netease.pushcenter.host.request;

import com.common.push.net.PushRequest;
import com.common.push.task.NetworkTask;
import com.common.push.task.PushResult;
import com.common.push.task.ResponseParser;
import com.common.push.task.StreamResponseParser;
import com.common.push.util.DeviceInfo;
import com.netease.pushcenter.host.HostManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送服务IP地址请求类实现
 * 
 */
public class PushIpRequest extends NetworkTask {

    /**
     * 推送服务IP结果类
     * 
     */
    public static class IpResult extends PushResult {
        /**
         * Holds the first entry of "iplist", or stays null when the list is empty or the reply
         * could not be parsed.
         */
        String ip;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }

    /**
     * 推送服务IP请求结果解析类
     * 
     */
    public static class IpListResponseParser extends StreamResponseParser {
        @Override
        protected PushResult parseString(String data) {
            IpResult result = new IpResult();
            try {
                // Malformed JSON or a runtime error is only printed, so the caller still gets an
                // IpResult, with no status code set and a null ip.
                JSONObject json = new JSONObject(data.trim());
                if (json.has("iplist")) {
                    JSONArray iplist = json.getJSONArray("iplist");
                    // Status 200 depends only on the "iplist" key being present; for example
                    // {"iplist":[]} yields 200 with a null ip, and {"iplist":["a","b"]} yields
                    // "a".
                    if (iplist.length() > 0) {
                        result.setIp(iplist.optString(0));
                    }
                    result.setStatusCode(200);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }catch(RuntimeException e){
                e.printStackTrace();
            }
            return result;
        }
    }

    public PushIpRequest() {
    }

    @Override
    protected PushRequest createRequest() {
        // "getinfo" is appended to baseUrl with no separator added.
        String url = HttpRequest.baseUrl + "getinfo";
        PushRequest req = new HttpRequest(url);
        ((HttpRequest) req).setPost(true);
        ((HttpRequest) req).setGzip(false);
        ((HttpRequest) req).setUseCache(false);
        ((HttpRequest) req).setReadAll(true);
        ((HttpRequest) req).addParam("type", "iplist");
        ((HttpRequest) req).addParam("id", DeviceInfo.getInstance().getDeviceId(HostManager.getInstance().getContext()));
        return req;
    }

    @Override
    protected ResponseParser createParser() {
        ResponseParser parser = new IpListResponseParser();
        return parser;
    }

}
