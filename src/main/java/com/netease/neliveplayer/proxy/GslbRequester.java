/*
 * Holds one GSLB request's result, a done flag and a lock object as public fields, with no methods
 * of its own.
 */
package com.netease.neliveplayer.proxy;

/**
 * 保存 GSLB 请求的结果及其同步锁。
 */
public class GslbRequester {

    private static final String TAG = GslbRequester.class.getSimpleName();

    /**
     * Log 等级
     */
    public static int logLevel = 3;

    public NEGslbOutParam result;

    public boolean done = false;

    public final byte[] lock = new byte[0];

    public com.netease.neliveplayer.Logger logger;

}
