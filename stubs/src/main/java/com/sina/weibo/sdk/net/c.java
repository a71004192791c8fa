package com.sina.weibo.sdk.net;

/**
 * Stand-in for the Weibo SDK's request listener under its obfuscated name (c): a(response) on
 * success, a(exception) on failure.
 */
public interface c {

    void a(String response);

    void a(com.sina.weibo.sdk.a.c exception);
}
