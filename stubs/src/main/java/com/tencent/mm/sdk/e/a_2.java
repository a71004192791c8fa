package com.tencent.mm.sdk.e;

/**
 * Stand-in for the WeChat SDK's API handle under its obfuscated name (a_2): a() is the app
 * installed, b() the API level it supports, a(appId) registers the app, a(req) sends a request.
 */
public interface a_2 {

    boolean a();

    int b();

    boolean a(String appId);

    boolean a(com.tencent.mm.sdk.modelmsg.a_2.a_3 request);
}
