package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's send-message request holder under its obfuscated name (a_2).
 */
public class a_2 {

    /** the request: a transaction, c the message, d the scene (0 chat, 1 timeline) */
    public static class a_3 {
        public String a;
        public WXMediaMessage c;
        public int d;
    }
}
