/*
 * Abstract request that keeps its target URL for subclasses; send comes first and returns the
 * status code, then getInputStream reads the body, while abort may come from another thread.
 */
package com.common.push.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * 推送的一次网络请求：send 发出请求并返回 HTTP 状态码，之后由 getInputStream 读响应内容；
 * abort 可从其他线程中断正在进行的请求
 */
public abstract class PushRequest {
    protected String url;

    public PushRequest(String url) {
        this.url = url;
    }

    public abstract int send() throws IOException;

    public abstract InputStream getInputStream() throws IOException;

    public abstract void abort();
}
