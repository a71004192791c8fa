package com.netease.neliveplayer.proxy;

import org.json.JSONArray;

import java.util.Map;

/**
 * GSLB（全局负载均衡）请求的结果，由 GslbCallback 就地写入。
 */
public class NEGslbOutParam {

    /**
     * 服务端给出的请求 id，缺失时为空串
     */
    public String requestId;

    /**
     * 可用的拉流地址，缺失时为 null
     */
    public JSONArray pullUrls;

    /**
     * 服务端下发的 SDK 参数（sdkParasRet）
     */
    public Map<String, String> sdkParams;
}
