/*
 * Static helpers for the player proxy's JSON. buildRequest assembles the request body from the
 * URL, package name and device fields, and parseTactics reads a reply into DownTactics, flattening
 * its ret object with parseSdkParams.
 */
package com.netease.neliveplayer.proxy;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 播放器代理请求的组包与解析。
 */
final class ProxyJsonUtil {

    private ProxyJsonUtil() {
    }

    /**
     * sdk/metadata 请求体：要播放的地址，以及应用和设备的信息。
     */
    static JSONObject buildRequest(Context context, String url) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("packageName", context.getPackageName());
            json.put("platform", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
        } catch (JSONException e) {
            // A JSONException here is only printed, so the caller gets whatever fields were put
            // before it.
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 把 sdkParasRet 的每一项按字符串取出。
     */
    static Map<String, String> parseSdkParams(JSONObject json) {
        Map<String, String> params = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns every value into text, so numbers and booleans arrive as strings.
            params.put(key, json.optString(key));
        }
        return params;
    }

    /**
     * 返回码 code 必须有，否则抛出 JSONException；策略参数取自 ret。
     */
    static DownTactics parseTactics(JSONObject json) throws JSONException {
        DownTactics tactics = new DownTactics();
        tactics.code = json.getInt("code");
        JSONObject ret = json.optJSONObject("ret");
        // A missing or non-object ret yields an empty map, never null.
        tactics.params = ret == null ? new HashMap<String, String>() : parseSdkParams(ret);
        return tactics;
    }
}
