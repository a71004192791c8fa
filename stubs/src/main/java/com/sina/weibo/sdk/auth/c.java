package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK's sign-in listener under its obfuscated name (c): a(values) on
 * success, a() on cancel, a(exception) on failure.
 */
public interface c {

    void a(android.os.Bundle values);

    void a();

    void a(com.sina.weibo.sdk.a.c exception);
}
