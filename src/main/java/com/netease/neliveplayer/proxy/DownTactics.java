package com.netease.neliveplayer.proxy;

import java.util.Map;

/**
 * 下载策略：sdk/metadata 接口的返回结果。
 */
public class DownTactics {

    /**
     * 服务端返回码，200 为成功
     */
    public int code;

    /**
     * 下发的策略参数（ret），没有时为空
     */
    public Map<String, String> params;
}
